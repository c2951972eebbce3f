/*
 * Mutable holder for a contact's name, address, phone and email; every field has a setter, but
 * only the name can be read back.
 */
package app.model;

public class ContactInfo {
    private String name;
    private String address;
    private String phone;
    private String email;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
