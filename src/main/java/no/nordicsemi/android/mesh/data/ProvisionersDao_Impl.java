/*
 * Saves and loads Provisioner rows in the `provisioner` table of a Room database. The constructor
 * prepares three statements once: an insert-or-replace, an update matched on `provisioner_uuid`,
 * and a delete of every row. insert, update and deleteAll each run one of these statements inside
 * its own transaction. The unicast, group and scene range lists are stored as JSON text through
 * MeshTypeConverters, and getProvisioners parses them back when it reads the rows of one mesh. The
 * database handle and the three prepared objects are shared by every call and reused across calls.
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class ProvisionersDao_Impl implements ProvisionersDao {
  // Database that every statement runs on and whose transactions each method begins and ends.
  private final RoomDatabase __db;

  // Writes whole Provisioner objects using the ten-column insert statement built below.
  private final EntityInsertionAdapter __insertionAdapterOfProvisioner;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfProvisioner;

  // Reusable delete statement, taken with acquire and handed back with release on each deleteAll
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ProvisionersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProvisioner = new EntityInsertionAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a unique or primary key is removed and the new
        // one is written, so storing an existing provisioner again overwrites it instead of
        // failing.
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
        // Each range list is turned into JSON before binding. If the converter returns null, the
        // column is stored as NULL.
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
        // The address is an Integer and may be null, which is stored as NULL. Reading it back
        // keeps the null.
        if (value.getProvisionerAddress() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getProvisionerAddress());
        }
        // The TTL is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(9, value.getGlobalTtl());
        // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and
        // false becomes 0.
        final int _tmp_3 = value.isLastSelected() ? 1 : 0;
        stmt.bindLong(10, _tmp_3);
      }
    };
    this.__updateAdapterOfProvisioner = new EntityDeletionOrUpdateAdapter<Provisioner>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 10 set every column and parameter 11 chooses the row. Both come from the
        // same getter, so the statement cannot change a row's `provisioner_uuid`.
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
        // If the uuid is null, the clause becomes `provisioner_uuid = NULL`. That comparison is
        // never true in SQL, so no row is updated.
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
        // Deletes the rows of every mesh, not just one.
        final String _query = "DELETE FROM provisioner";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<Provisioner> provisioners) {
    __db.assertNotSuspendingTransaction();
    // A single transaction covers the whole list. If an insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfProvisioner.insert(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(List<Provisioner> provisioners) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple runs the update once for each element, and the count of affected rows is
      // thrown away. A provisioner whose uuid is not stored changes nothing and causes no error.
      __updateAdapterOfProvisioner.handleMultiple(provisioners);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts. It is released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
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
  public List<Provisioner> getProvisioners(String meshUuid) {
    final String _sql = "SELECT * from provisioner WHERE mesh_uuid = ?";
    // Takes a pooled query that has room for one bound argument.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null meshUuid binds NULL, and `mesh_uuid = NULL` matches nothing, so the result is an
    // empty list.
    if (meshUuid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, meshUuid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if the
      // result lacks a named column, for example if the table no longer has `global_ttl`.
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
      // The list is sized to the row count up front so it does not need to grow while rows are
      // added.
      final List<Provisioner> _result = new ArrayList<Provisioner>(_cursor.getCount());
      while(_cursor.moveToNext()) {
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
        final List<AllocatedUnicastRange> _tmpAllocatedUnicastRanges;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAllocatedUnicastRanges)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAllocatedUnicastRanges);
        }
        // A NULL column passes null to the converter, and whatever the converter returns is stored
        // on the provisioner unchanged.
        _tmpAllocatedUnicastRanges = MeshTypeConverters.fromJsonToAllocatedUnicastRanges(_tmp);
        final List<AllocatedGroupRange> _tmpAllocatedGroupRanges;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfAllocatedGroupRanges)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfAllocatedGroupRanges);
        }
        _tmpAllocatedGroupRanges = MeshTypeConverters.fromJsonToAllocatedGroupRanges(_tmp_1);
        final List<AllocatedSceneRange> _tmpAllocatedSceneRanges;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllocatedSceneRanges)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfAllocatedSceneRanges);
        }
        _tmpAllocatedSceneRanges = MeshTypeConverters.fromJsonToAllocatedSceneRanges(_tmp_2);
        // The constructor takes only the uuid, the three range lists and the mesh uuid. The user
        // code, name, address, TTL and selection flag are applied afterwards through setters.
        final Provisioner _item = new Provisioner(_tmpProvisionerUuid,_tmpAllocatedUnicastRanges,_tmpAllocatedGroupRanges,_tmpAllocatedSceneRanges,_tmpMeshUuid);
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
          // isNull is checked first so that a stored NULL address reads back as null instead of as
          // a number.
          _tmpProvisionerAddress = _cursor.getInt(_cursorIndexOfProvisionerAddress);
        }
        _item.setProvisionerAddress(_tmpProvisionerAddress);
        final int _tmpGlobalTtl;
        // No null check is done here, because the write side always binds a number for this
        // column.
        _tmpGlobalTtl = _cursor.getInt(_cursorIndexOfGlobalTtl);
        _item.setGlobalTtl(_tmpGlobalTtl);
        final boolean _tmpLastSelected;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfLastSelected);
        // Any nonzero value counts as true: 1 gives true and 0 gives false.
        _tmpLastSelected = _tmp_3 != 0;
        _item.setLastSelected(_tmpLastSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released in the finally block, so both are freed
      // even when a converter or column lookup throws midway.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports that this DAO needs no extra type-converter classes. The range conversions are called
  // directly as static MeshTypeConverters methods.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
