/*
 * Stand-in for ksoap2's SoapObject, which no registry here serves: a SOAP method call, its name
 * and namespace, and its properties in the order they were added.
 */
package org.ksoap2.serialization;

import java.util.LinkedHashMap;
import java.util.Map;

public class SoapObject {

    private String namespace;
    private String name;
    private Map<String, Object> propiedades = new LinkedHashMap<String, Object>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public SoapObject addProperty(String name, Object value) {
        propiedades.put(name, value);
        return this;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getPropiedades() {
        return propiedades;
    }
}
