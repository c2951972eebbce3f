/*
 * Empty model class with no state or behaviour of its own.
 */
package app.model;

public class UserBean {

}
