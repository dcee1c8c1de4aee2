/*
 * Maps ProgramEntity objects to rows of the PROGRAM_ENTITY table for greenDAO. Several places must
 * agree on the column list position by position: the Properties ordinals, the CREATE TABLE
 * statement, both bindValues overloads (statement parameter = ordinal plus one) and both
 * readEntity methods (cursor column = offset plus ordinal). The int fields map to NOT NULL columns
 * and are always bound, while the Long id and String fields are bound only when non-null and
 * otherwise stay NULL. After an insert, the new row id is written back into the entity as its key.
 */
package com.norvomex.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norvomex.main.model.entity.ProgramEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProgramEntityDao extends AbstractDao<ProgramEntity, Long> {

    public static final String TABLENAME = "PROGRAM_ENTITY";

    /**
     * Properties of entity ProgramEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column position used by readEntity and, plus one, by
         * bindValues. Only Id is marked as the primary key, and it is stored in the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClassID = new Property(1, int.class, "classID", false, "CLASS_ID");
        public final static Property GroupID = new Property(2, int.class, "groupID", false, "GROUP_ID");
        public final static Property Image = new Property(3, String.class, "image", false, "IMAGE");
        public final static Property SeriesID = new Property(4, String.class, "seriesID", false, "SERIES_ID");
        public final static Property Uu = new Property(5, String.class, "uu", false, "UU");
        public final static Property Videoname = new Property(6, String.class, "videoname", false, "VIDEONAME");
        public final static Property Pay = new Property(7, int.class, "pay", false, "PAY");
        public final static Property Upnew = new Property(8, int.class, "upnew", false, "UPNEW");
        public final static Property Vu = new Property(9, String.class, "vu", false, "VU");
        public final static Property Videourl = new Property(10, String.class, "videourl", false, "VIDEOURL");
    }


    public ProgramEntityDao(DaoConfig config) {
        super(config);
    }
    
    public ProgramEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"PROGRAM_ENTITY\" (" +
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CLASS_ID\" INTEGER NOT NULL ," + // 1: classID
                "\"GROUP_ID\" INTEGER NOT NULL ," + // 2: groupID
                "\"IMAGE\" TEXT," + // 3: image
                "\"SERIES_ID\" TEXT," + // 4: seriesID
                "\"UU\" TEXT," + // 5: uu
                "\"VIDEONAME\" TEXT," + // 6: videoname
                "\"PAY\" INTEGER NOT NULL ," + // 7: pay
                "\"UPNEW\" INTEGER NOT NULL ," + // 8: upnew
                "\"VU\" TEXT," + // 9: vu
                "\"VIDEOURL\" TEXT);"); // 10: videourl
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PROGRAM_ENTITY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProgramEntity entity) {
        // Clearing first matters because the statement may be reused across entities. A null field
        // below is skipped rather than bound, and without the clear it would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves parameter 1 unbound, so SQLite assigns the row id on insert.
            stmt.bindLong(1, id);
        }
        // Primitive int fields go to NOT NULL columns and need no null check.
        stmt.bindLong(2, entity.getClassID());
        stmt.bindLong(3, entity.getGroupID());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String seriesID = entity.getSeriesID();
        if (seriesID != null) {
            stmt.bindString(5, seriesID);
        }
 
        String uu = entity.getUu();
        if (uu != null) {
            stmt.bindString(6, uu);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(7, videoname);
        }
        stmt.bindLong(8, entity.getPay());
        stmt.bindLong(9, entity.getUpnew());
 
        String vu = entity.getVu();
        if (vu != null) {
            stmt.bindString(10, vu);
        }
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(11, videourl);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProgramEntity entity) {
        // Makes the same bindings as the DatabaseStatement overload, but on the raw Android
        // SQLiteStatement. Any column change must be made in both overloads.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getClassID());
        stmt.bindLong(3, entity.getGroupID());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(4, image);
        }
 
        String seriesID = entity.getSeriesID();
        if (seriesID != null) {
            stmt.bindString(5, seriesID);
        }
 
        String uu = entity.getUu();
        if (uu != null) {
            stmt.bindString(6, uu);
        }
 
        String videoname = entity.getVideoname();
        if (videoname != null) {
            stmt.bindString(7, videoname);
        }
        stmt.bindLong(8, entity.getPay());
        stmt.bindLong(9, entity.getUpnew());
 
        String vu = entity.getVu();
        if (vu != null) {
            stmt.bindString(10, vu);
        }
 
        String videourl = entity.getVideourl();
        if (videourl != null) {
            stmt.bindString(11, videourl);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset. The offset lets this entity's columns start
        // partway through a wider cursor row, as in a join.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public ProgramEntity readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order, so they must match the ProgramEntity constructor's
        // parameter order. The id and text columns become null when the cursor holds NULL.
        ProgramEntity entity = new ProgramEntity(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // classID
            cursor.getInt(offset + 2), // groupID
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // image
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // seriesID
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // uu
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // videoname
            cursor.getInt(offset + 7), // pay
            cursor.getInt(offset + 8), // upnew
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // vu
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // videourl
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, ProgramEntity entity, int offset) {
        // Fills an existing entity from the same column layout instead of allocating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClassID(cursor.getInt(offset + 1));
        entity.setGroupID(cursor.getInt(offset + 2));
        entity.setImage(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSeriesID(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUu(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setVideoname(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setPay(cursor.getInt(offset + 7));
        entity.setUpnew(cursor.getInt(offset + 8));
        entity.setVu(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVideourl(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(ProgramEntity entity, long rowId) {
        // Because _id is declared INTEGER PRIMARY KEY, it is SQLite's rowid, so the row id
        // returned by the insert is the entity's key.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(ProgramEntity entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(ProgramEntity entity) {
        // Returns true only when the id has been set, either by the caller or by
        // updateKeyAfterInsert. Unlike getKey, this method needs a non-null entity.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that ProgramEntity has setters, which the in-place
        // readEntity overload relies on.
        return true;
    }
    
}
