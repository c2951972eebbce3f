/*
 * Empty model class that declares no fields or methods.
 */
package app.model;

public class DataHolder {

}
