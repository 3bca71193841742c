package app.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import entity.MessageCenterContent;
import entity.MessageCenterType;
import entity.MessageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every operation wraps its work in openDb and closeDb. The connection opens when the count goes
 * from 0 to 1 and closes when it returns to 0, so nested or concurrent callers share one
 * connection.
 */
public class MessageDatabase {

    private DbHelper helper;
    private SQLiteDatabase db;
    /**
     * getInstance keeps the Context from its first call. The constructor is public, so other
     * instances with their own counters can still be created.
     */
    private static MessageDatabase instance;
    private AtomicInteger openCount = new AtomicInteger();

    private List<MessageCenterType> cachedTypes = null;
    private List<MessageCenterContent> cachedContents = null;

    public MessageDatabase(Context context) {
        // Raising this version runs onUpgrade on installs whose stored version is lower.
        helper = new DbHelper(context, "streamapp.db", null, 37);
    }

    public static synchronized MessageDatabase getInstance(Context context) {
        if (instance == null)
            instance = new MessageDatabase(context);
        return instance;
    }

    public synchronized void closeDb() {
        // Each closeDb must pair with exactly one openDb. An extra call drives the count negative,
        // and later pairs then never reach zero.
        if (openCount.decrementAndGet() == 0) {
            if(db.isOpen())
                db.close();
        }
    }

    /**
     * Removes the user's conversation rows and all their message rows. The two deletes run as
     * separate statements.
     */
    public void deleteByUser(int uid){
        openDb();
        String where="user_id=?";
        String[] whereArgs={String.valueOf(uid)};
        db.delete(DbHelper.TABLE_MESSAGE_CENTER, where, whereArgs);
        db.delete(DbHelper.TABLE_MESSAGE_CENTER_CONTENT, where, whereArgs);
        closeDb();
    }

    public void deleteByPair(int from_id, int user_id){
        openDb();
        String where="from_id=? and user_id=?";
        String[] whereArgs={String.valueOf(from_id),String.valueOf(user_id)};
        db.delete(DbHelper.TABLE_MESSAGE_CENTER, where, whereArgs);
        db.delete(DbHelper.TABLE_MESSAGE_CENTER_CONTENT, where, whereArgs);
        closeDb();
    }

    /**
     * Sets unread to the given value rather than adding to it. No matching row means no change.
     */
    public void updateUnreadByPair(int from_id, int user_id, int unread){
        openDb();
        ContentValues values=new ContentValues();
        values.put("unread",unread);
        String where="from_id=? and user_id=?";
        String[] whereArgs={String.valueOf(from_id),String.valueOf(user_id)};
        db.update(DbHelper.TABLE_MESSAGE_CENTER, values, where, whereArgs);
        closeDb();
    }

    /**
     * time must equal the stored value exactly. That column holds epoch milliseconds, as read into
     * Date below.
     */
    public void deleteContentAt(int from_id, int user_id, long time){
        openDb();
        String where="from_id=? and user_id=? and time=?";
        String[] whereArgs={String.valueOf(from_id),String.valueOf(user_id),String.valueOf(time)};
        db.delete(DbHelper.TABLE_MESSAGE_CENTER_CONTENT, where, whereArgs);
        closeDb();
    }

    /**
     * Returns a new list on every call, also kept in cachedTypes, with the newest first. The list
     * is empty, never null, when there are no rows.
     */
    public List<MessageCenterType> getMessageTypes(int uid){
        openDb();
        cachedTypes = new ArrayList<>();
        String sql = " select * from " + DbHelper.TABLE_MESSAGE_CENTER
                + " where user_id = "
                + uid + " order by time desc ; ";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            MessageCenterType item = new MessageCenterType();
            item.setUser_id(cursor.getInt(cursor
                    .getColumnIndexOrThrow("user_id")));
            item.setFrom_id(cursor.getInt(cursor
                    .getColumnIndexOrThrow("from_id")));
            item.setFrom_name(cursor.getString(cursor
                    .getColumnIndexOrThrow("from_name")));
            item.setFrom_head(cursor.getString(cursor
                    .getColumnIndexOrThrow("from_head")));
            item.setContent(cursor.getString(cursor
                    .getColumnIndexOrThrow("content")));
            item.setUnread(cursor.getInt(cursor
                    .getColumnIndexOrThrow("unread")));
            long recvTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("time"));
            item.setRecvtime(new Date(recvTime));

            cachedTypes.add(item);
        }
        // The cursor is closed before closeDb because closeDb may close the connection the cursor
        // reads from.
        cursor.close();
        closeDb();
        return cachedTypes;
    }

    public List<MessageCenterContent> getMessageContents(int fromId, int userId){
        openDb();
        cachedContents = new ArrayList<>();
        // The ids are quoted, but the columns' integer affinity turns the literals back into
        // numbers for the comparison. Rows come back oldest first.
        String sql = " select * from "+ DbHelper.TABLE_MESSAGE_CENTER_CONTENT
                +" where (from_id = '"+fromId+"' and user_id = '"+userId+"') "
                + " order by time asc";

        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            MessageCenterContent item = new MessageCenterContent();
            item.setUser_id(cursor.getInt(cursor
                    .getColumnIndexOrThrow("user_id")));
            item.setFrom_id(cursor.getInt(cursor
                    .getColumnIndexOrThrow("from_id")));
            item.setFrom_name(cursor.getString(cursor
                    .getColumnIndexOrThrow("from_name")));
            item.setFrom_head(cursor.getString(cursor
                    .getColumnIndexOrThrow("from_head")));
            item.setContent(cursor.getString(cursor
                    .getColumnIndexOrThrow("content")));
            long recvTime = cursor.getLong(cursor
                    .getColumnIndexOrThrow("time"));
            item.setRecvtime(new Date(recvTime));

            cachedContents.add(item);
        }
        cursor.close();
        closeDb();
        return cachedContents;
    }

    public synchronized void openDb() {
        if (openCount.incrementAndGet() == 1) {
            db = helper.getWritableDatabase();
        }
    }

    /**
     * from_id is the primary key of message_center, so at most one row matches. The result is null
     * when there is none.
     */
    public MessageCenterType getMessageType(int fromId, int userId){
        openDb();

        MessageCenterType item = null;
        String sql = " select * from "
                + DbHelper.TABLE_MESSAGE_CENTER
                + " where (from_id = '"+fromId+"' and user_id = '"+userId+"'); ";
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            item = new MessageCenterType();
            item.setUser_id(cursor.getInt(cursor
                    .getColumnIndexOrThrow("user_id")));
            item.setFrom_id(cursor.getInt(cursor
                    .getColumnIndexOrThrow("from_id")));
            item.setFrom_name(cursor.getString(cursor
                    .getColumnIndexOrThrow("from_name")));
            item.setFrom_head(cursor.getString(cursor
                    .getColumnIndexOrThrow("from_head")));
            item.setContent(cursor.getString(cursor
                    .getColumnIndexOrThrow("content")));
            item.setUnread(cursor.getInt(cursor
                    .getColumnIndexOrThrow("unread")));
            long recvTime = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            item.setRecvtime(new Date(recvTime));
        }
        cursor.close();
        closeDb();
        return item;
    }

    /**
     * Writes the same unread value to every conversation of the user, for example 0 to clear them
     * all.
     */
    public void updateUnreadByUser(int user_id, int unread){
        openDb();
        ContentValues values=new ContentValues();
        values.put("unread",unread);
        String where="user_id=?";
        String[] whereArgs={String.valueOf(user_id)};
        db.update(DbHelper.TABLE_MESSAGE_CENTER, values, where, whereArgs);
        closeDb();
    }

    /**
     * Stores a received message: a content row, and the conversation row with one more unread
     * unless that conversation is open.
     */
    public void insertMessage(MessageInfo info, int user_id, boolean open) {
        openDb();
        MessageCenterType old = getMessageType(info.getIdx(), user_id);
        ContentValues values = new ContentValues();
        values.put("from_id", info.getIdx());
        values.put("from_name", info.getNickname());
        values.put("from_head", info.getPhoto());
        values.put("user_id", user_id);
        values.put("content", info.getContentBeans().toString());
        values.put("time", info.getTimestamp());
        db.insert(DbHelper.TABLE_MESSAGE_CENTER_CONTENT, null, values);
        // the thread reads the content beans, the list their text parts joined by ">>>"
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < info.getContentBeans().length(); i++) {
            MessageInfo.MessageContentBean bean = new MessageInfo.MessageContentBean(info.getContentBeans().optJSONObject(i));
            if (bean.getType() == 1) texts.add(bean.getContent());
        }
        values.put("content", String.join(">>>", texts));
        values.put("unread", open ? 0 : (old == null ? 0 : old.getUnread()) + 1);
        db.replace(DbHelper.TABLE_MESSAGE_CENTER, null, values);
        closeDb();
    }

    /**
     * The login table exists only on fresh installs, because onUpgrade does not create it.
     */
    private static class DbHelper extends SQLiteOpenHelper {
        public final static String TABLE_LOGIN = "login";
        public final static String TABLE_MESSAGE_CENTER = "message_center";
        public final static String TABLE_MESSAGE_CENTER_CONTENT = "message_center_content";

        public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // 存取登录用户密码
            db.execSQL(" CREATE TABLE IF NOT EXISTS "
                    + TABLE_LOGIN + " (_id integer primary key autoincrement, "
                    + " user text not null, "
                    + " pass text not null, "
                    + " uid integer not null, "
                    + " isguest integer default 0, "
                    + " add_time integer not null , "
                    + "login_time integer not null " + "); ");

            // 存取消息主页面
            db.execSQL(" CREATE TABLE IF NOT EXISTS "
                    + TABLE_MESSAGE_CENTER + " (from_id integer primary key, "
                    + " from_name text not null, "
                    + " from_head text not null, "
                    + " user_id integer not null, "
                    + "content text not null, "
                    + "time integer not null, "
                    + "unread integer not null); ");

            // 存取消息详情页面
            db.execSQL(" CREATE TABLE IF NOT EXISTS "
                    + TABLE_MESSAGE_CENTER_CONTENT + " (from_id integer not null, "
                    + " from_name text, "
                    + " from_head text, "
                    + " user_id integer not null, "
                    + " content text not null, "
                    + "time integer not null ); ");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS message");
            db.execSQL("DROP TABLE IF EXISTS room_class");
            db.execSQL("DROP TABLE IF EXISTS room");
            db.execSQL("DROP TABLE IF EXISTS bicker");
            db.execSQL("DROP TABLE IF EXISTS user");
            db.execSQL("DROP TABLE IF EXISTS search_key_word");
            db.execSQL("DROP TABLE IF EXISTS set_attribute");
            db.execSQL("DROP TABLE IF EXISTS bicker_ad");
            db.execSQL("DROP TABLE IF EXISTS favorite");
            db.execSQL("DROP TABLE IF EXISTS offline_message");
            db.execSQL("DROP TABLE IF EXISTS bicker_history_ad");
            db.execSQL("DROP TABLE IF EXISTS bicker_voice_history");

            // IF NOT EXISTS leaves an existing table with its old columns. Only a missing table
            // gets this schema.
            db.execSQL(" CREATE TABLE IF NOT EXISTS "
                    + TABLE_MESSAGE_CENTER + " (from_id integer primary key, "
                    + " from_name text not null, "
                    + " from_head text not null, "
                    + " user_id integer not null, "
                    + "content text not null, "
                    + "time integer not null, "
                    + "unread integer not null); ");

            // 存取消息详情页面
            db.execSQL(" CREATE TABLE IF NOT EXISTS "
                    + TABLE_MESSAGE_CENTER_CONTENT + " (from_id integer not null, "
                    + " from_name text, "
                    + " from_head text, "
                    + " user_id integer not null, "
                    + " content text not null, "
                    + "time integer not null ); ");
        }
    }
}
