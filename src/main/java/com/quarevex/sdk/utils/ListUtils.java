package com.quarevex.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ListUtils {

    /**
     * Copies the list and everything it holds through serialization, so the copy shares no
     * object with the source. The elements must be Serializable.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> deepCopy(List<T> src) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            // Copied into an ArrayList first, since src's own class may not be Serializable; the
            // copy is always an ArrayList.
            out.writeObject(new ArrayList<>(src));
            out.close();
            return (List<T>) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        } catch (IOException | ClassNotFoundException e) {
            // A non-Serializable element surfaces here as a NotSerializableException wrapped in
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
