package app.model;

public class ProfileBean {

}
