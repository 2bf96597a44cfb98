package com.velberia.core.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velberia.core.database.entity.WidgetCacheEntity;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WidgetCacheDao_Impl implements WidgetCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<WidgetCacheEntity> __insertionAdapterOfWidgetCacheEntity;

  // Every method runs against this database. The insertion adapter is created once and reused for
  // each upsert.
  public WidgetCacheDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWidgetCacheEntity = new EntityInsertionAdapter<WidgetCacheEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // A row that conflicts on a unique key is deleted and the new one inserted. An upsert
        // therefore replaces every column, and nothing is merged with the old row.
        return "INSERT OR REPLACE INTO `widget_cache` (`id`,`postId`,`authorId`,`telegramFileId`,`imageLocalPath`,`imageUrl`,`caption`,`friendName`,`friendId`,`showHeart`,`isLiked`,`reactionEmoji`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final WidgetCacheEntity entity) {
        // Positions 1 to 13 follow the column list in createQuery. Reordering either one without
        // the other writes values into the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getPostId());
        statement.bindString(3, entity.getAuthorId());
        // Only columns 4, 9 and 12 may hold null. The other string getters are expected to be
        // non-null when they are bound.
        if (entity.getTelegramFileId() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getTelegramFileId());
        }
        statement.bindString(5, entity.getImageLocalPath());
        statement.bindString(6, entity.getImageUrl());
        statement.bindString(7, entity.getCaption());
        statement.bindString(8, entity.getFriendName());
        if (entity.getFriendId() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getFriendId());
        }
        // Booleans are stored as 1 or 0. When read back, any nonzero value counts as true.
        statement.bindLong(10, entity.getShowHeart() ? 1L : 0L);
        statement.bindLong(11, entity.isLiked() ? 1L : 0L);
        if (entity.getReactionEmoji() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getReactionEmoji());
        }
        statement.bindLong(13, entity.getUpdatedAt());
      }
    };
  }

  @Override
  public Object upsert(final WidgetCacheEntity widget, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // If insert throws, setTransactionSuccessful is skipped, and endTransaction then rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfWidgetCacheEntity.insert(widget);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getWidget(final String id,
      final Continuation<? super WidgetCacheEntity> $completion) {
    final String _sql = "SELECT * FROM widget_cache WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Cancelling the calling coroutine can abort the running query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<WidgetCacheEntity>() {
      @Override
      @Nullable
      public WidgetCacheEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // SELECT * is matched by column name rather than by position. If a column is missing,
          // this throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfTelegramFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "telegramFileId");
          final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLocalPath");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfFriendName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendName");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
          final int _cursorIndexOfShowHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "showHeart");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfReactionEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionEmoji");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final WidgetCacheEntity _result;
          // LIMIT 1 gives at most one row. When no row matches the id, the result is null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final String _tmpAuthorId;
            _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpTelegramFileId;
            if (_cursor.isNull(_cursorIndexOfTelegramFileId)) {
              _tmpTelegramFileId = null;
            } else {
              _tmpTelegramFileId = _cursor.getString(_cursorIndexOfTelegramFileId);
            }
            final String _tmpImageLocalPath;
            _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpFriendName;
            _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
            final String _tmpFriendId;
            if (_cursor.isNull(_cursorIndexOfFriendId)) {
              _tmpFriendId = null;
            } else {
              _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
            }
            final boolean _tmpShowHeart;
            final int _tmp;
            // A value of 2 or -1 still reads as true, because the check is only against zero.
            _tmp = _cursor.getInt(_cursorIndexOfShowHeart);
            _tmpShowHeart = _tmp != 0;
            final boolean _tmpIsLiked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLiked);
            _tmpIsLiked = _tmp_1 != 0;
            final String _tmpReactionEmoji;
            if (_cursor.isNull(_cursorIndexOfReactionEmoji)) {
              _tmpReactionEmoji = null;
            } else {
              _tmpReactionEmoji = _cursor.getString(_cursorIndexOfReactionEmoji);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new WidgetCacheEntity(_tmpId,_tmpPostId,_tmpAuthorId,_tmpTelegramFileId,_tmpImageLocalPath,_tmpImageUrl,_tmpCaption,_tmpFriendName,_tmpFriendId,_tmpShowHeart,_tmpIsLiked,_tmpReactionEmoji,_tmpUpdatedAt);
          } else {
            // The caller receives null here, not an exception, when the id is absent.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement goes back to the pool as soon as the
          // cursor is done.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<WidgetCacheEntity> observeWidget(final String id) {
    final String _sql = "SELECT * FROM widget_cache WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // Any write to widget_cache triggers a new query, even one for a different id. Collectors may
    // therefore receive the same row again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"widget_cache"}, new Callable<WidgetCacheEntity>() {
      @Override
      @Nullable
      public WidgetCacheEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "postId");
          final int _cursorIndexOfAuthorId = CursorUtil.getColumnIndexOrThrow(_cursor, "authorId");
          final int _cursorIndexOfTelegramFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "telegramFileId");
          final int _cursorIndexOfImageLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "imageLocalPath");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfCaption = CursorUtil.getColumnIndexOrThrow(_cursor, "caption");
          final int _cursorIndexOfFriendName = CursorUtil.getColumnIndexOrThrow(_cursor, "friendName");
          final int _cursorIndexOfFriendId = CursorUtil.getColumnIndexOrThrow(_cursor, "friendId");
          final int _cursorIndexOfShowHeart = CursorUtil.getColumnIndexOrThrow(_cursor, "showHeart");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfReactionEmoji = CursorUtil.getColumnIndexOrThrow(_cursor, "reactionEmoji");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
          final WidgetCacheEntity _result;
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpPostId;
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
            final String _tmpAuthorId;
            _tmpAuthorId = _cursor.getString(_cursorIndexOfAuthorId);
            final String _tmpTelegramFileId;
            if (_cursor.isNull(_cursorIndexOfTelegramFileId)) {
              _tmpTelegramFileId = null;
            } else {
              _tmpTelegramFileId = _cursor.getString(_cursorIndexOfTelegramFileId);
            }
            final String _tmpImageLocalPath;
            _tmpImageLocalPath = _cursor.getString(_cursorIndexOfImageLocalPath);
            final String _tmpImageUrl;
            _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            final String _tmpCaption;
            _tmpCaption = _cursor.getString(_cursorIndexOfCaption);
            final String _tmpFriendName;
            _tmpFriendName = _cursor.getString(_cursorIndexOfFriendName);
            final String _tmpFriendId;
            if (_cursor.isNull(_cursorIndexOfFriendId)) {
              _tmpFriendId = null;
            } else {
              _tmpFriendId = _cursor.getString(_cursorIndexOfFriendId);
            }
            final boolean _tmpShowHeart;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowHeart);
            _tmpShowHeart = _tmp != 0;
            final boolean _tmpIsLiked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLiked);
            _tmpIsLiked = _tmp_1 != 0;
            final String _tmpReactionEmoji;
            if (_cursor.isNull(_cursorIndexOfReactionEmoji)) {
              _tmpReactionEmoji = null;
            } else {
              _tmpReactionEmoji = _cursor.getString(_cursorIndexOfReactionEmoji);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            _result = new WidgetCacheEntity(_tmpId,_tmpPostId,_tmpAuthorId,_tmpTelegramFileId,_tmpImageLocalPath,_tmpImageUrl,_tmpCaption,_tmpFriendName,_tmpFriendId,_tmpShowHeart,_tmpIsLiked,_tmpReactionEmoji,_tmpUpdatedAt);
          } else {
            // Observers see null while the row is absent, and a value again once it is inserted.
            _result = null;
          }
          return _result;
        } finally {
          // Each run opens a new cursor, so only the cursor is closed here and the statement is
          // kept for the next run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The flow runs this query again each time widget_cache changes, so the bound statement
        // must stay alive across runs. It is returned to the pool only when this callable is
        // collected, never after a single run.
        _statement.release();
      }
    });
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO needs no type converters, since every column is a string, a long or a 0/1 boolean.
    return Collections.emptyList();
  }
}
