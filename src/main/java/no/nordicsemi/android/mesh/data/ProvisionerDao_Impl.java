/*
 * Saves and loads Provisioner objects in the `provisioner` table of a Room database. The
 * constructor prepares four reusable statements against one RoomDatabase: insert-or-replace,
 * delete by provisioner_uuid, update-or-replace keyed by provisioner_uuid, and delete-all. Each
 * write method runs its statement inside its own transaction. The two queries map cursor rows back
 * into Provisioner objects by calling the constructor and then the setters. The three range lists
 * are stored as JSON text through MeshTypeConverters, and the last-selected flag is stored as 0 or
 * 1.
 */
package no.nordicsemi.android.mesh.data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import no.nordicsemi.android.mesh.AllocatedGroupRange;
import no.nordicsemi.android.mesh.AllocatedSceneRange;
import no.nordicsemi.android.mesh.AllocatedUnicastRange;
import no.nordicsemi.android.mesh.MeshTypeConverters;
import no.nordicsemi.android.mesh.Provisioner;

/**
 * Implements ProvisionerDao against a single RoomDatabase. Instances keep no row data, only the
 * prepared statement holders, so one instance can serve every call on that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProvisionerDao_Impl implements ProvisionerDao {
  // Every adapter and query in this class runs on this database, and all transactions begin and
  // end on it.
  private final RoomDatabase __db;

  // Because the statement is INSERT OR REPLACE, a row that conflicts on a key or unique constraint
  // is removed and the new row is written in its place, without raising an error.
  private final EntityInsertionAdapter<Provisioner> __insertionAdapterOfProvisioner;

  // Matches rows on provisioner_uuid only, so the other fields of the passed object play no part
  // in which row is deleted.
  private final EntityDeletionOrUpdateAdapter<Provisioner> __deletionAdapterOfProvisioner;

  // Writes all ten columns and finds the target row by its provisioner_uuid.
  private final EntityDeletionOrUpdateAdapter<Provisioner> __updateAdapterOfProvisioner;

  // Holds the delete-all statement, which is acquired and released on each deleteAll call rather
  // than compiled every time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProvisionerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvisioner = new EntityInsertionAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // The placeholder order here sets the bind indices below: 1 is mesh_uuid, and so on
        // through 10, which is last_selected. Reordering the column list without reordering the
        // binds would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `provisioner` (`mesh_uuid`,`user_code`,`provisioner_uuid`,`name`,`allocated_unicast_ranges`,`allocated_group_ranges`,`allocated_scene_ranges`,`provisioner_address`,`global_ttl`,`last_selected`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        if (value.getMeshUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUuid());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserCode());
        }
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProvisionerUuid());
        }
        if (value.getProvisionerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProvisionerName());
        }
        // The unicast ranges are turned into JSON text before binding. If the converter returns
        // null, the column is stored as NULL instead of text.
        final String _tmp = MeshTypeConverters.allocatedUnicastRangeToJson(value.getAllocatedUnicastRanges());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = MeshTypeConverters.allocatedGroupRangeToJson(value.getAllocatedGroupRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = MeshTypeConverters.allocatedSceneRangeToJson(value.getAllocatedSceneRanges());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // The address is a boxed Integer, so a null address is stored as NULL and is read back as
        // null by the queries below, not as 0.
        if (value.getProvisionerAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getProvisionerAddress());
        }
        // The global TTL is a primitive and is always bound as a number.
        stmt.bindLong(9, value.getGlobalTtl());
        // The boolean is stored as an integer, so true becomes 1 and false becomes 0. The readers
        // treat any nonzero value as true.
        final int _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
      }
    };
    this.__deletionAdapterOfProvisioner = new EntityDeletionOrUpdateAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // A null provisioner_uuid is bound as NULL, and `= NULL` never matches in SQL, so deleting
        // such an object removes no row.
        return "DELETE FROM `provisioner` WHERE `provisioner_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProvisionerUuid());
        }
      }
    };
    this.__updateAdapterOfProvisioner = new EntityDeletionOrUpdateAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 10 follow the same column order as the insert. Parameter 11 is the WHERE
        // key. OR REPLACE means that if the new values conflict with another row's key or unique
        // constraint, that other row is removed and no error is raised.
        return "UPDATE OR REPLACE `provisioner` SET `mesh_uuid` = ?,`user_code` = ?,`provisioner_uuid` = ?,`name` = ?,`allocated_unicast_ranges` = ?,`allocated_group_ranges` = ?,`allocated_scene_ranges` = ?,`provisioner_address` = ?,`global_ttl` = ?,`last_selected` = ? WHERE `provisioner_uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Provisioner value) {
        if (value.getMeshUuid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMeshUuid());
        }
        if (value.getUserCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUserCode());
        }
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProvisionerUuid());
        }
        if (value.getProvisionerName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProvisionerName());
        }
        final String _tmp = MeshTypeConverters.allocatedUnicastRangeToJson(value.getAllocatedUnicastRanges());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = MeshTypeConverters.allocatedGroupRangeToJson(value.getAllocatedGroupRanges());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = MeshTypeConverters.allocatedSceneRangeToJson(value.getAllocatedSceneRanges());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.getProvisionerAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getProvisionerAddress());
        }
        stmt.bindLong(9, value.getGlobalTtl());
        final int _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
        // The WHERE key repeats parameter 3. The key column is therefore rewritten to the value it
        // already has, and only rows whose current provisioner_uuid equals the object's are
        // changed.
        if (value.getProvisionerUuid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getProvisionerUuid());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this clears the provisioners of every mesh, not only one.
        final String _query = "DELETE FROM provisioner";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Provisioner provisioner) {
    // Blocking database calls must not run inside a suspending transaction, and this check fails
    // fast instead of risking a deadlock.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProvisioner.insert(provisioner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(final List<Provisioner> provisioners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is written in one transaction. If any element fails, none of the list is
      // kept.
      __insertionAdapterOfProvisioner.insert(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Provisioner provisioner) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The number of deleted rows returned by handle is ignored. Deleting an object that has no
      // matching row finishes normally.
      __deletionAdapterOfProvisioner.handle(provisioner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Provisioner provisioner) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An object whose provisioner_uuid matches no row changes nothing and raises no error.
      __updateAdapterOfProvisioner.handle(provisioner);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<Provisioner> provisioners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every element is updated inside the same transaction, so a failure part-way rolls back the
      // earlier updates in the list as well.
      __updateAdapterOfProvisioner.handleMultiple(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in finally, after
    // endTransaction. This way it goes back to the shared holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Provisioner> getProvisioners(final String meshUuid) {
    // Uses `=`, so a null meshUuid matches no row and the result is an empty list. getProvisioner
    // below uses IS, which does match NULL.
    final String _sql = "SELECT * from provisioner WHERE mesh_uuid = ?";
    // Takes a pooled query sized for one argument. It must be released in the finally block below
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. A missing column throws right
      // away instead of each row reading a wrong index.
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfProvisionerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_uuid");
      final int _cursorIndexOfProvisionerName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAllocatedUnicastRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_unicast_ranges");
      final int _cursorIndexOfAllocatedGroupRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_group_ranges");
      final int _cursorIndexOfAllocatedSceneRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_scene_ranges");
      final int _cursorIndexOfProvisionerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_address");
      final int _cursorIndexOfGlobalTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "global_ttl");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      // The list is sized to the row count. When nothing matches, the method returns an empty
      // list, never null.
      final List<Provisioner> _result = new ArrayList<Provisioner>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Provisioner _item;
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        final String _tmpProvisionerUuid;
        if (_cursor.isNull(_cursorIndexOfProvisionerUuid)) {
          _tmpProvisionerUuid = null;
        } else {
          _tmpProvisionerUuid = _cursor.getString(_cursorIndexOfProvisionerUuid);
        }
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAllocatedUnicastRanges)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAllocatedUnicastRanges);
        }
        // A NULL column reaches the converter as null. What the list becomes in that case depends
        // on MeshTypeConverters.
        final List<AllocatedUnicastRange> _tmpAllocatedUnicastRanges = MeshTypeConverters.fromJsonToAllocatedUnicastRanges(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAllocatedGroupRanges)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAllocatedGroupRanges);
        }
        final List<AllocatedGroupRange> _tmpAllocatedGroupRanges = MeshTypeConverters.fromJsonToAllocatedGroupRanges(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllocatedSceneRanges)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllocatedSceneRanges);
        }
        final List<AllocatedSceneRange> _tmpAllocatedSceneRanges = MeshTypeConverters.fromJsonToAllocatedSceneRanges(_tmp_2);
        // The constructor takes only the provisioner UUID, the three range lists and the mesh
        // UUID. The other columns are applied through setters afterwards, so a new column needs
        // both a bind above and a setter call here.
        _item = new Provisioner(_tmpProvisionerUuid,_tmpAllocatedUnicastRanges,_tmpAllocatedGroupRanges,_tmpAllocatedSceneRanges,_tmpMeshUuid);
        final String _tmpUserCode;
        if (_cursor.isNull(_cursorIndexOfUserCode)) {
          _tmpUserCode = null;
        } else {
          _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
        }
        _item.setUserCode(_tmpUserCode);
        final String _tmpProvisionerName;
        if (_cursor.isNull(_cursorIndexOfProvisionerName)) {
          _tmpProvisionerName = null;
        } else {
          _tmpProvisionerName = _cursor.getString(_cursorIndexOfProvisionerName);
        }
        _item.setProvisionerName(_tmpProvisionerName);
        final Integer _tmpProvisionerAddress;
        if (_cursor.isNull(_cursorIndexOfProvisionerAddress)) {
          _tmpProvisionerAddress = null;
        } else {
          _tmpProvisionerAddress = _cursor.getInt(_cursorIndexOfProvisionerAddress);
        }
        _item.setProvisionerAddress(_tmpProvisionerAddress);
        final int _tmpGlobalTtl;
        _tmpGlobalTtl = _cursor.getInt(_cursorIndexOfGlobalTtl);
        _item.setGlobalTtl(_tmpGlobalTtl);
        final boolean _tmpLastSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLastSelected);
        // Any nonzero stored value counts as selected. For example, 1 gives true and 0 gives
        // false.
        _tmpLastSelected = _tmp_3 != 0;
        _item.setLastSelected(_tmpLastSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Provisioner getProvisioner(final String meshUuid, final boolean lastSelected) {
    // IS compares NULL as equal, so a null meshUuid finds rows whose mesh_uuid is NULL. The
    // boolean is bound as 1 or 0, to match how last_selected is written.
    final String _sql = "SELECT * from provisioner WHERE mesh_uuid IS ? AND last_selected IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    _argIndex = 2;
    final int _tmp = lastSelected ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfMeshUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "mesh_uuid");
      final int _cursorIndexOfUserCode = CursorUtil.getColumnIndexOrThrow(_cursor, "user_code");
      final int _cursorIndexOfProvisionerUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_uuid");
      final int _cursorIndexOfProvisionerName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAllocatedUnicastRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_unicast_ranges");
      final int _cursorIndexOfAllocatedGroupRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_group_ranges");
      final int _cursorIndexOfAllocatedSceneRanges = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated_scene_ranges");
      final int _cursorIndexOfProvisionerAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "provisioner_address");
      final int _cursorIndexOfGlobalTtl = CursorUtil.getColumnIndexOrThrow(_cursor, "global_ttl");
      final int _cursorIndexOfLastSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "last_selected");
      final Provisioner _result;
      // Only the first row is mapped. If several rows match, there is no ORDER BY, so the query
      // does not fix which row is returned.
      if(_cursor.moveToFirst()) {
        final String _tmpMeshUuid;
        if (_cursor.isNull(_cursorIndexOfMeshUuid)) {
          _tmpMeshUuid = null;
        } else {
          _tmpMeshUuid = _cursor.getString(_cursorIndexOfMeshUuid);
        }
        final String _tmpProvisionerUuid;
        if (_cursor.isNull(_cursorIndexOfProvisionerUuid)) {
          _tmpProvisionerUuid = null;
        } else {
          _tmpProvisionerUuid = _cursor.getString(_cursorIndexOfProvisionerUuid);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAllocatedUnicastRanges)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAllocatedUnicastRanges);
        }
        final List<AllocatedUnicastRange> _tmpAllocatedUnicastRanges = MeshTypeConverters.fromJsonToAllocatedUnicastRanges(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllocatedGroupRanges)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllocatedGroupRanges);
        }
        final List<AllocatedGroupRange> _tmpAllocatedGroupRanges = MeshTypeConverters.fromJsonToAllocatedGroupRanges(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfAllocatedSceneRanges)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfAllocatedSceneRanges);
        }
        final List<AllocatedSceneRange> _tmpAllocatedSceneRanges = MeshTypeConverters.fromJsonToAllocatedSceneRanges(_tmp_3);
        _result = new Provisioner(_tmpProvisionerUuid,_tmpAllocatedUnicastRanges,_tmpAllocatedGroupRanges,_tmpAllocatedSceneRanges,_tmpMeshUuid);
        final String _tmpUserCode;
        if (_cursor.isNull(_cursorIndexOfUserCode)) {
          _tmpUserCode = null;
        } else {
          _tmpUserCode = _cursor.getString(_cursorIndexOfUserCode);
        }
        _result.setUserCode(_tmpUserCode);
        final String _tmpProvisionerName;
        if (_cursor.isNull(_cursorIndexOfProvisionerName)) {
          _tmpProvisionerName = null;
        } else {
          _tmpProvisionerName = _cursor.getString(_cursorIndexOfProvisionerName);
        }
        _result.setProvisionerName(_tmpProvisionerName);
        final Integer _tmpProvisionerAddress;
        if (_cursor.isNull(_cursorIndexOfProvisionerAddress)) {
          _tmpProvisionerAddress = null;
        } else {
          _tmpProvisionerAddress = _cursor.getInt(_cursorIndexOfProvisionerAddress);
        }
        _result.setProvisionerAddress(_tmpProvisionerAddress);
        final int _tmpGlobalTtl;
        _tmpGlobalTtl = _cursor.getInt(_cursorIndexOfGlobalTtl);
        _result.setGlobalTtl(_tmpGlobalTtl);
        final boolean _tmpLastSelected;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLastSelected);
        _tmpLastSelected = _tmp_4 != 0;
        _result.setLastSelected(_tmpLastSelected);
      } else {
        // When no row matches, the method returns null rather than throwing.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this class calls MeshTypeConverters only through static methods
  // and needs no converter instance supplied to it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
