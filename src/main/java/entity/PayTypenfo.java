/*
 * Pairs a numeric payment type code with a display name; both fields are public and unchecked.
 */
package entity;

public class PayTypenfo {
    public int paytype;
    public String name;
}
