package com.norvomex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvomex.main.model.entity.RecordEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class RecordEntityDao extends AbstractDao<RecordEntity, Long> {

    public static final String TABLENAME = "RECORD_ENTITY";

    /**
     * Properties of entity RecordEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property RecordId = new Property(0, Long.class, "recordId", true, "RECORD_ID");
        public final static Property ClassID = new Property(1, int.class, "classID", false, "CLASS_ID");
        public final static Property GroupID = new Property(2, int.class, "groupID", false, "GROUP_ID");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property Videoname = new Property(4, String.class, "videoname", false, "VIDEONAME");
        public final static Property IsWatch = new Property(5, boolean.class, "isWatch", false, "IS_WATCH");
        public final static Property WatchTime = new Property(6, long.class, "watchTime", false, "WATCH_TIME");
    }


    public RecordEntityDao(DaoConfig config) {
        super(config);
    }
    
    public RecordEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"RECORD_ENTITY\" (" +
                "\"RECORD_ID\" INTEGER PRIMARY KEY ," + // 0: recordId
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classID
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: groupID
                "\"IMAGE\" TEXT," + // 3: image
                "\"VIDEONAME\" TEXT," + // 4: videoname
                "\"IS_WATCH\" INTEGER NOT NULL ," + // 5: isWatch
                "\"WATCH_TIME\" INTEGER NOT NULL );"); // 6: watchTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECORD_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecordEntity entity) {
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getClassID());
        stmt.bindLong(3, entity.getGroupID());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(5, videoname);
        }
        stmt.bindLong(6, entity.getIsWatch() ? 1L: 0L);
        stmt.bindLong(7, entity.getWatchTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecordEntity entity) {
        stmt.clearBindings();
 
        Long recordId = entity.getRecordId();
        if (recordId != null) {
            stmt.bindLong(1, recordId);
        }
        stmt.bindLong(2, entity.getClassID());
        stmt.bindLong(3, entity.getGroupID());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(5, videoname);
        }
        stmt.bindLong(6, entity.getIsWatch() ? 1L: 0L);
        stmt.bindLong(7, entity.getWatchTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public RecordEntity readEntity(Cursor cursor, int offset) {
        RecordEntity entity = new RecordEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // recordId
            cursor.getInt(offset + 1), // classID
            cursor.getInt(offset + 2), // groupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // videoname
            cursor.getShort(offset + 5) != 0, // isWatch
            cursor.getLong(offset + 6) // watchTime
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecordEntity entity, int offset) {
        entity.setRecordId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassID(cursor.getInt(offset + 1));
        entity.setGroupID(cursor.getInt(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setVideoname(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsWatch(cursor.getShort(offset + 5) != 0);
        entity.setWatchTime(cursor.getLong(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(RecordEntity entity, long rowId) {
        entity.setRecordId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(RecordEntity entity) {
        if(entity != null) {
            return entity.getRecordId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecordEntity entity) {
        return entity.getRecordId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
