/*
 * Stores PaymentMethod rows (id, name, disabled) and exposes them only as flows, which Room runs
 * again after each change to the PaymentMethod table. insertMultiple writes a list in one
 * transaction on Room's executor and replaces rows with the same id, which makes every open flow
 * emit again. The all-rows, by-ids and single-row reads differ only in their SQL and in view
 * keeping just the first row. Every one of them maps rows through __rows.
 */
package com.garrotra.kiosk.data.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.garrotra.kiosk.data.model.PaymentMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PaymentMethodDao_Impl implements PaymentMethodDao {
  private final RoomDatabase __db;

  // Binds id, name and the disabled flag as 1 or 0. Under REPLACE, a method already stored with
  // the same id is overwritten.
  private final EntityInsertionAdapter<PaymentMethod> __insertionAdapterOfPaymentMethod;

  public PaymentMethodDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPaymentMethod = new EntityInsertionAdapter<PaymentMethod>(__db) {
      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `PaymentMethod` (`id`,`name`,`disabled`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final PaymentMethod entity) {
        statement.bindString(1, entity.getId());
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        statement.bindLong(3, entity.getDisabled() ? 1 : 0);
      }
    };
  }

  // Writes every method in one transaction and returns nothing. If one row fails, the exception
  // skips the commit, so none of the list is kept.
  @Override
  public Object insertMultiple(final List<PaymentMethod> paymentMethods,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPaymentMethod.insert(paymentMethods);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Disabled methods are returned as well, because nothing here filters on the disabled column.
  @Override
  public Flow<List<PaymentMethod>> list() {
    // PaymentMethod stores no position, so rows come in table order.
    final String _sql = "SELECT * FROM PaymentMethod";
    return __flow(RoomSQLiteQuery.acquire(_sql, 0));
  }

  // With ids "a", "b" and "c", the SQL becomes SELECT * FROM PaymentMethod WHERE id IN (?,?,?) and
  // the three ids bind to places 1 to 3. Results come in table order, not in the order of ids, and
  // an id that matches no method is simply absent.
  @Override
  public Flow<List<PaymentMethod>> list(final List<String> ids) {
    // One placeholder per id, as Room expands a list argument.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM PaymentMethod WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSize);
    // Bind indexes are 1-based, so the counter starts at 1 and moves up one per id.
    int _argIndex = 1;
    for (String _item : ids) {
      // A null entry binds NULL, which never equals a stored id, so it matches nothing.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    return __flow(_statement);
  }

  @Override
  public Flow<PaymentMethod> view(final String id) {
    final String _sql = "SELECT * FROM PaymentMethod WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    // Watches the same table as the list flows, so a rename or a change to disabled on this method
    // emits an updated row.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PaymentMethod"}, new Callable<PaymentMethod>() {
      @Override
      public PaymentMethod call() throws Exception {
        // Emits null while no method has this id.
        final List<PaymentMethod> _rows = __rows(DBUtil.query(__db, _statement, false, null));
        return _rows.isEmpty() ? null : _rows.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The flow re-runs the bound query on every write to PaymentMethod; the statement lives as long
  // as it.
  private Flow<List<PaymentMethod>> __flow(final RoomSQLiteQuery _statement) {
    return CoroutinesRoom.createFlow(__db, false, new String[] {"PaymentMethod"}, new Callable<List<PaymentMethod>>() {
      @Override
      public List<PaymentMethod> call() throws Exception {
        return __rows(DBUtil.query(__db, _statement, false, null));
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Builds one PaymentMethod per row and closes the cursor even on an exception; columns are
  // looked up by name, so the order of SELECT * does not matter.
  private List<PaymentMethod> __rows(final Cursor _cursor) {
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDisabled = CursorUtil.getColumnIndexOrThrow(_cursor, "disabled");
      final List<PaymentMethod> _result = new ArrayList<PaymentMethod>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PaymentMethod _item = new PaymentMethod();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
        // The disabled column is read back as true for any non-zero value.
        _item.setDisabled(_cursor.getInt(_cursorIndexOfDisabled) != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // No type converters are needed, since every field is text or a 0/1 flag.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
