/*
 * Maps OutSelBean entities to rows of the OUT_SEL_BEAN SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long. createTable and dropTable manage the schema. readKey and
 * the two readEntity methods turn cursor rows into entities, while the two bindValues methods fill
 * insert and update statements from an entity. All of these rely on the same fixed column order,
 * from _id at position 0 to STOCK at 13, so adding or moving a column means changing Properties,
 * the CREATE statement, both readers and both binders together. After an insert,
 * updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.prinotix.buyit.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "OUT_SEL_BEAN".
*/
public class OutSelBeanDao extends AbstractDao<OutSelBean, Long> {

    /**
     * Table name used by greenDAO; it must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "OUT_SEL_BEAN";

    /**
     * Properties of entity OutSelBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the column position, Java type, field name, primary-key flag and SQL
         * column name. The position is the cursor offset used by readEntity and is one less than
         * the statement parameter index in bindValues, e.g. KeyId 0 binds to 1 and Stock 13 binds
         * to 14. Only KeyId is the primary key, and it alone is a boxed Long so it can be null
         * before insert.
         */
        public final static Property KeyId = new Property(0, Long.class, "keyId", true, "_id");
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property ShopId = new Property(2, long.class, "shopId", false, "SHOP_ID");
        public final static Property Id = new Property(3, long.class, "id", false, "ID");
        public final static Property Image = new Property(4, String.class, "image", false, "IMAGE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property SpecNames = new Property(6, String.class, "specNames", false, "SPEC_NAMES");
        /**
         * Prices, fees and the limit are stored as text, not numbers, so any arithmetic on them
         * needs parsing first.
         */
        public final static Property OriginPrice = new Property(7, String.class, "originPrice", false, "ORIGIN_PRICE");
        public final static Property SellPrice = new Property(8, String.class, "sellPrice", false, "SELL_PRICE");
        /**
         * Primitive int and long columns such as Quantity and Stock are NOT NULL in the table,
         * which is why readEntity reads them without a null check.
         */
        public final static Property Quantity = new Property(9, int.class, "quantity", false, "QUANTITY");
        public final static Property SpecIds = new Property(10, String.class, "specIds", false, "SPEC_IDS");
        public final static Property PackingFee = new Property(11, String.class, "packingFee", false, "PACKING_FEE");
        public final static Property LimitNum = new Property(12, String.class, "limitNum", false, "LIMIT_NUM");
        public final static Property Stock = new Property(13, int.class, "stock", false, "STOCK");
    }


    /**
     * Constructor without a session, for a DAO not attached to a DaoSession.
     */
    public OutSelBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Constructor that passes the DaoSession on to AbstractDao.
     */
    public OutSelBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns the row id when keyId is
        // left unbound; the integer columns are NOT NULL while every TEXT column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"OUT_SEL_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: keyId
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"SHOP_ID\" INTEGER NOT NULL ," + // 2: shopId
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"IMAGE\" TEXT," + // 4: image
                "\"NAME\" TEXT," + // 5: name
                "\"SPEC_NAMES\" TEXT," + // 6: specNames
                "\"ORIGIN_PRICE\" TEXT," + // 7: originPrice
                "\"SELL_PRICE\" TEXT," + // 8: sellPrice
                "\"QUANTITY\" INTEGER NOT NULL ," + // 9: quantity
                "\"SPEC_IDS\" TEXT," + // 10: specIds
                "\"PACKING_FEE\" TEXT," + // 11: packingFee
                "\"LIMIT_NUM\" TEXT," + // 12: limitNum
                "\"STOCK\" INTEGER NOT NULL );"); // 13: stock
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"OUT_SEL_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    public boolean hasKey(OutSelBean entity) {
        // A null keyId marks an entity that has not been inserted yet.
        return entity.getKeyId() != null;
    }

    @Override
    public final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao run update and refresh on these entities.
        return true;
    }

    @SuppressWarnings("Duplicates")
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row; the key sits at
        // offset + 0, and a SQL NULL there is returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @SuppressWarnings("Duplicates")
    @Override
    public OutSelBean readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the 14 columns starting at offset, in Properties order; TEXT
        // columns are checked with isNull so SQL NULL becomes Java null, while NOT NULL integer
        // columns are read directly.
        OutSelBean entity = new OutSelBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // keyId
            cursor.getLong(offset + 1), // userId
            cursor.getLong(offset + 2), // shopId
            cursor.getLong(offset + 3), // id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // image
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // specNames
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // originPrice
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // sellPrice
            cursor.getInt(offset + 9), // quantity
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // specIds
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // packingFee
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // limitNum
            cursor.getInt(offset + 13) // stock
        );
        return entity;
    }
     
    @SuppressWarnings("Duplicates")
    @Override
    public void readEntity(Cursor cursor, OutSelBean entity, int offset) {
        // Overwrites every field of an existing entity from the row, with the same offsets and
        // null handling as the readEntity above.
        entity.setKeyId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.getLong(offset + 1));
        entity.setShopId(cursor.getLong(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
        entity.setImage(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSpecNames(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOriginPrice(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setSellPrice(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setQuantity(cursor.getInt(offset + 9));
        entity.setSpecIds(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setPackingFee(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLimitNum(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStock(cursor.getInt(offset + 13));
     }
    
    @Override
    public final Long updateKeyAfterInsert(OutSelBean entity, long rowId) {
        // Stores the row id SQLite assigned, so hasKey returns true for the entity after insert;
        // the same value is returned as the key.
        entity.setKeyId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OutSelBean entity) {
        // A null entity gives a null key instead of a NullPointerException.
        if(entity != null) {
            return entity.getKeyId();
        } else {
            return null;
        }
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final void bindValues(SQLiteStatement stmt, OutSelBean entity) {
        // Bindings are cleared first because the statement may be reused; a parameter skipped
        // below would otherwise keep the previous entity's value instead of being NULL.
        stmt.clearBindings();
 
        // keyId is bound only when set; left unbound, parameter 1 is NULL and SQLite generates the
        // id.
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        // Parameter indexes are one-based and equal the Property position plus one.
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getShopId());
        stmt.bindLong(4, entity.getId());
 
        // Each String is bound only when non-null, so a null field is written as SQL NULL.
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String specNames = entity.getSpecNames();
        if (specNames != null) {
            stmt.bindString(7, specNames);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(8, originPrice);
        }
 
        String sellPrice = entity.getSellPrice();
        if (sellPrice != null) {
            stmt.bindString(9, sellPrice);
        }
        // quantity and stock are ints widened to long for bindLong.
        stmt.bindLong(10, entity.getQuantity());
 
        String specIds = entity.getSpecIds();
        if (specIds != null) {
            stmt.bindString(11, specIds);
        }
 
        String packingFee = entity.getPackingFee();
        if (packingFee != null) {
            stmt.bindString(12, packingFee);
        }
 
        String limitNum = entity.getLimitNum();
        if (limitNum != null) {
            stmt.bindString(13, limitNum);
        }
        stmt.bindLong(14, entity.getStock());
    }

    @SuppressWarnings("Duplicates")
    @Override
    public final void bindValues(DatabaseStatement stmt, OutSelBean entity) {
        // Same bindings as the SQLiteStatement version above, but through greenDAO's
        // DatabaseStatement wrapper; the two must stay identical so both statement paths write the
        // same row.
        stmt.clearBindings();
 
        Long keyId = entity.getKeyId();
        if (keyId != null) {
            stmt.bindLong(1, keyId);
        }
        stmt.bindLong(2, entity.getUserId());
        stmt.bindLong(3, entity.getShopId());
        stmt.bindLong(4, entity.getId());
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(5, image);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String specNames = entity.getSpecNames();
        if (specNames != null) {
            stmt.bindString(7, specNames);
        }
 
        String originPrice = entity.getOriginPrice();
        if (originPrice != null) {
            stmt.bindString(8, originPrice);
        }
 
        String sellPrice = entity.getSellPrice();
        if (sellPrice != null) {
            stmt.bindString(9, sellPrice);
        }
        stmt.bindLong(10, entity.getQuantity());
 
        String specIds = entity.getSpecIds();
        if (specIds != null) {
            stmt.bindString(11, specIds);
        }
 
        String packingFee = entity.getPackingFee();
        if (packingFee != null) {
            stmt.bindString(12, packingFee);
        }
 
        String limitNum = entity.getLimitNum();
        if (limitNum != null) {
            stmt.bindString(13, limitNum);
        }
        stmt.bindLong(14, entity.getStock());
    }

}
