// Stand-in for Realm's Realm: a small store that keeps its objects in order in one file in the app's files dir (Java serialization).
package io.realm;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Realm {
    private static File defaultFile;
    private final File file;
    private final ArrayList<RealmObject> objects;

    private Realm(File file, ArrayList<RealmObject> objects) {
        this.file = file;
        this.objects = objects;
    }

    public static void init(Context context) {
        defaultFile = new File(context.getFilesDir(), "default.realm");
    }

    /** Opens the default store with what was last committed to its file. */
    @SuppressWarnings("unchecked")
    public static Realm getDefaultInstance() {
        // Before init this throws NullPointerException, where Realm throws IllegalStateException.
        if (!defaultFile.exists()) return new Realm(defaultFile, new ArrayList<RealmObject>());
        try (InputStream in = new FileInputStream(defaultFile)) {
            return new Realm(defaultFile, (ArrayList<RealmObject>) read(in));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Does nothing, so copyToRealm works without it, where Realm throws outside a write
     * transaction.
     */
    public void beginTransaction() {
    }

    /** Writes every stored object to the store's file. */
    public void commitTransaction() {
        try (OutputStream out = new FileOutputStream(file)) {
            write(objects, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Stores and returns the object itself, not a managed copy, and keeps a duplicate primary key
     * where Realm throws.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        objects.add(object);
        return object;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> type) {
        List<E> found = new ArrayList<>();
        for (RealmObject object : objects) {
            if (type.isInstance(object)) found.add(type.cast(object));
        }
        return new RealmQuery<>(found);
    }

    /** Detached copies, in order, in a java.util.ArrayList. */
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> stored) {
        ArrayList<E> list = new ArrayList<>();
        for (E object : stored) list.add(object);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            write(list, bytes);
            return (List<E>) read(new ByteArrayInputStream(bytes.toByteArray()));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object value, OutputStream out) throws IOException {
        ObjectOutputStream objectOut = new ObjectOutputStream(out);
        objectOut.writeObject(value);
        objectOut.flush();
    }

    private static Object read(InputStream in) throws IOException {
        try {
            return new ObjectInputStream(in).readObject();
        } catch (ClassNotFoundException e) {
            throw new IOException(e);
        }
    }
}
