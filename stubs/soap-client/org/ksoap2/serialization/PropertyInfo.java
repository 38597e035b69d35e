/* Stand-in for ksoap2's PropertyInfo: a type field and the type constants OBJECT_CLASS and STRING_CLASS. */
package org.ksoap2.serialization;

public class PropertyInfo {
    public static final Object OBJECT_CLASS = Object.class;
    public static final Object STRING_CLASS = String.class;
    public Object type;
}
