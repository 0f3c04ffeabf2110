package com.chaquo.python;

// Stand-in for Chaquopy's Python object (com.chaquo.python.PyObject), a Jython object.

import org.python.core.Py;

public class PyObject {
    private final org.python.core.PyObject object;

    PyObject(org.python.core.PyObject object) {
        this.object = object;
    }

    // Calls the attribute with the Java arguments turned into Python values; None comes back as
    // an object too.
    public PyObject callAttr(String name, Object... args) {
        org.python.core.PyObject[] pyArgs = new org.python.core.PyObject[args.length];
        for (int i = 0; i < args.length; i++) {
            pyArgs[i] = Py.java2py(args[i]);
        }
        // Chaquopy gives null here for a None result.
        return new PyObject(object.invoke(name, pyArgs));
    }

    // Python's str() of the object.
    @Override
    public String toString() {
        return object.__str__().toString();
    }
}
