// Stand-in for the report platform's named object: a name paired with an object.
package com.fr.general;

/** A name paired with an object. */
public class NameObject {

    private String name;
    private final Object object;

    /** Pairs the name with the object. */
    public NameObject(String name, Object object) {
        this.name = name;
        this.object = object;
    }

    /** The name. */
    public String getName() {
        return name;
    }

    /** Renames. */
    public void setName(String name) {
        this.name = name;
    }

    /** The object. */
    public Object getObject() {
        return object;
    }
}
