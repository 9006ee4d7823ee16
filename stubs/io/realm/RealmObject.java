// Stand-in for Realm's RealmObject: the base of stored classes, saved by Java serialization.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
}
