/*
 * Creates and seeds the app's local SQLite database through Android's SQLiteOpenHelper. The helper
 * opens the file lazily and picks a callback by comparing the version stored in the file with the
 * version given to its constructor. On a fresh file, onCreate builds the user, login and three
 * location tables, then inserts 28 states, 27 districts that all belong to one state, and 146
 * blocks keyed by district name. onUpgrade drops the location tables and calls onCreate again, so
 * the location data is rebuilt while user and login rows stay. The location tables are linked only
 * by matching text in their StateName and DistrictName columns, with no foreign keys.
 */
package solvevex.app.dell.serviceapp.Activity.Domain;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns ServiceApp.db. On first open it creates five tables and fills the state, district and block
 * lookup tables.
 */
public class SqlDatabaseHelper extends SQLiteOpenHelper {
    /**
     * Passed to the superclass as the file name, relative to the app's databases directory. Every
     * helper built with this name reads and writes the same file, and a different name would start
     * an empty file that runs onCreate from scratch.
     */
    public static final String DATABASE_NAME = "ServiceApp.db";

    /**
     * Only records the settings. The file is opened, and onCreate or onUpgrade run, on the first
     * getWritableDatabase or getReadableDatabase call rather than here.
     */
    public SqlDatabaseHelper(Context context) {
        // The null factory selects the default cursor type. The 1 is the schema version written
        // into the file after the first open. A missing file runs onCreate, a stored version below
        // 1 runs onUpgrade, and a higher stored version goes to onDowngrade, which throws by
        // default.
        super(context, DATABASE_NAME, null, 1);
    }

    /**
     * SQLiteOpenHelper calls this inside a transaction on a file with no tables. If any statement
     * throws, all of its work is rolled back and no version is written, so the next open runs it
     * again from the start. onUpgrade also calls it directly, so every statement here must cope
     * with tables that already exist.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS matters on the onUpgrade path. Userdata and LoginTable are not dropped
        // there, and a plain CREATE TABLE on either would throw and abort the upgrade.
        // AUTOINCREMENT makes ids start at 1 on a new table and keeps deleted ids from being
        // reused.
        db.execSQL("CREATE TABLE IF NOT EXISTS Userdata (id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,mobile TEXT,address TEXT,custname TEXT,portal TEXT)");
        // A district records its state as text rather than as a StateTable id. It belongs to a
        // state only when StateName equals a StateTable value character for character, since
        // SQLite compares text case-sensitively by default.
        db.execSQL("CREATE TABLE IF NOT EXISTS DistrictTable(id INTEGER PRIMARY KEY AUTOINCREMENT,StateName TEXT,DistrictName TEXT)");
        // BlockTable has no StateName column. Reaching a block's state takes two text matches:
        // BlockName to DistrictName here, then DistrictName to StateName in DistrictTable.
        db.execSQL("CREATE TABLE IF NOT EXISTS BlockTable(id INTEGER PRIMARY KEY AUTOINCREMENT,DistrictName TEXT,BlockName TEXT )");
        // Ids follow insert order, so on a new table the first seeded state gets id 1 and the last
        // gets 28.
        db.execSQL("CREATE TABLE IF NOT EXISTS StateTable(id INTEGER PRIMARY KEY AUTOINCREMENT,StateName TEXT)");
        // This class inserts no LoginTable rows, and its rows survive onUpgrade because that
        // method does not drop this table.
        db.execSQL("CREATE TABLE IF NOT EXISTS LoginTable(id INTEGER PRIMARY KEY AUTOINCREMENT,SSID TEXT,Password TEXT)");

        // Only a request that the runtime collect garbage. It changes no table, and the inserts
        // below do not depend on it having run.
        System.gc();

        // The 28 states go in one statement at a time, so reading by id returns them in this
        // order: 'Andra Pradesh' is id 1 and 'West Bengal' is id 28 on a new file. Each value sits
        // inside single quotes in the SQL text, so a new name containing an apostrophe must double
        // it (''), or the statement fails and rolls back the whole of onCreate.
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Andra Pradesh');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Arunachal Pradesh');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Assam');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Bihar');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Chattisgarh');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Goa');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Gujarat');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Haryana');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Himachal Pradesh');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Jammu and Kashmir');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Jharkhand');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Karnataka');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Kerala');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Madya Pradesh');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Maharashtra');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Manipur');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Meghalaya');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Mizoram');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Nagaland');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Orissa');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Punjab');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Rajasthan');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Sikkim');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Tamil Nadu');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Tripura');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Uttaranchal');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('Uttar Pradesh');");
        db.execSQL("INSERT INTO StateTable(StateName) Values ('West Bengal');");
        // All 27 district rows name the same state, 'Chattisgarh', spelled exactly as in
        // StateTable. A district query for any of the other 27 states therefore finds no rows, and
        // districts added for another state must copy its StateTable spelling verbatim.
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Balod');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Baloda Bazar');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Balrampur');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Bastar');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Bemetara');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Bijapur');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Bilaspur');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Dantewada');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Dhamtari');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Durg');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Gariyaband');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Janjgir-Champa');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Jashpur');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Kanker');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Kawardha');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Kondagaon');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Korba');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Koriya');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Mahasamund');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Mungeli');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Narayanpur');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Raigarh');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Raipur');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Rajnandgaon');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Sukma');");
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Surajpur');");
        // Surguja is the 27th and last district row, so on a new file the districts take ids 1 to
        // 27 in the order listed.
        db.execSQL("INSERT INTO DistrictTable(StateName,DistrictName) Values ('Chattisgarh','Surguja');");


        // The 146 block rows that follow are grouped by district in the same order as the district
        // inserts, and each of the 27 districts gets at least two. For example, Balod has five
        // (this line and the next four) and Narayanpur has two. Each DistrictName must equal a
        // DistrictTable value exactly, or the block cannot be reached from a district lookup.
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balod','Balod');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balod','Dondi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balod','Dondilohara');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balod','Gunderdehi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balod','Gurur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Baloda Bazar','Baloda Bazar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Baloda Bazar','Bhatapara');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Baloda Bazar','Bilaigarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Baloda Bazar','Kasdol');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Baloda Bazar','Palari');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Baloda Bazar','Simga');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balrampur','Balrampur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balrampur','Kusmi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balrampur','Rajpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balrampur','Ramchandrapur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balrampur','Shankargarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Balrampur','Wadrafnagar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bastar','Bakawand');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bastar','Bastanar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bastar','Bastar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bastar','Darbha');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bastar','Jagdalpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bastar','Lohandiguda');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bastar','Tokapal');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bemetara','Bemetara');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bemetara','Berla');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bemetara','Nawagarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bemetara','Saja');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bijapur','Bhairamgarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bijapur','Bhopal Patnam');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bijapur','Bijapur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bijapur','Usoor');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bilaspur','Bilha');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bilaspur','Gaurella-1');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bilaspur','Gaurella-2');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bilaspur','Kota');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bilaspur','Marwahi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bilaspur','Masturi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Bilaspur','Takhatpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dantewada','Dantewada');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dantewada','Geedam');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dantewada','Katekalyan');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dantewada','Kuwakonda');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dhamtari','Dhamtari');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dhamtari','Kurud');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dhamtari','Magarlod');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Dhamtari','Nagari');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Durg','Dhamdha');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Durg','Durg');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Durg','Patan');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Gariyaband','Chhurra');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Gariyaband','Deobhog');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Gariyaband','Fingeshwar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Gariyaband','Gariyaband');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Gariyaband','Mainpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Akaltara');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Bahmindih');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Balauda');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Dabhara');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Jaijaipur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Malkharauda');");
        // 'Nawagarh' is also seeded under Bemetara, so BlockName alone is not unique. Telling the
        // two rows apart needs the DistrictName column as well.
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Nawagarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Pamgarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Janjgir-Champa','Sakti');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Bagicha');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Duldula');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Jashpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Kansabel');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Kunkuri');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Manora');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Patthalgaon');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Jashpur','Pharsabahar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kanker','Antagarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kanker','Bhanupratappur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kanker','Charama');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kanker','Durgukondal');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kanker','Kanker');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kanker','Koilebeda');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kanker','Narharpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kawardha','Bodla');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kawardha','Kawardha');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kawardha','Pandariya');");
        // Characters such as the dot here, the hyphen in 'Janjgir-Champa' and the parentheses
        // further down need no escaping inside a single-quoted SQL literal; only a single quote
        // does.
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kawardha','S.Lohara');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kondagaon','Baderajpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kondagaon','Keshkal');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kondagaon','Kondagaon');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kondagaon','Makdi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Kondagaon','Pharasgaon');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Korba','Kartala');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Korba','Katghora');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Korba','Korba');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Korba','Pali');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Korba','Podi Uparoda');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Koriya','Baikunthpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Koriya','Bharatpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Koriya','Khadgawana');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Koriya','Manendragarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Koriya','Sonhat');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mahasamund','Bagbahara');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mahasamund','Basna');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mahasamund','Mahasamund');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mahasamund','Pithora');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mahasamund','Saraipali');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mungeli','Lormi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mungeli','Mungeli');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Mungeli','Pathariya');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Narayanpur','Narayanpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Narayanpur','Orchha(Abhujmad)');");
        // Raigarh has nine blocks, from this line through the Tamnar row. Janjgir-Champa and
        // Rajnandgaon also have nine, and no district has more.
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Baramkela');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Dharamjaigarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Ghargoda');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Kharsia');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Lailunga');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Pusore');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Raigarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Sarangarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raigarh','Tamnar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raipur','Abhanpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raipur','Arang');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raipur','Dharsiwa');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Raipur','Tilda');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon','Chhuikhadan');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon','Chhuria');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon','Chowki (Td)');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon','Dongergaon');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon','Dongergarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon','Khairagarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon',' Manpur (Td)');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon',' Mohala (Td)');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Rajnandgaon','Rajnandgaon');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Sukma','Chhindgarh');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Sukma','Konta');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Sukma','Sukma');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surajpur','Bhaiyathan');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surajpur','Odgi');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surajpur','Pratappur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surajpur','Premnagar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surajpur','Ramanujnagar');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surajpur','Surajpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surguja','Ambikapur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surguja','Batauli');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surguja','Lakhanpur');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surguja','Lundra');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surguja','Mainpat');");
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surguja','Sitapur');");
        // Last seed row. On a first open the helper then writes version 1 into the file and
        // commits, so these inserts run again only when onUpgrade drops the location tables and
        // calls back into onCreate.
        db.execSQL("INSERT INTO BlockTable(DistrictName,BlockName) Values ('Surguja','Udaipur');");

    }

    /**
     * Runs inside a transaction when the file's stored version is lower than the version given to
     * the constructor. oldVersion and newVersion are not read, so every upgrade takes the same
     * path whatever the gap.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // IF EXISTS keeps this from failing on files where CropTable was never created. onCreate
        // creates no CropTable, so after an upgrade the file has none.
        db.execSQL("DROP TABLE IF EXISTS CropTable");
        // These drops must come before the onCreate call. Without them, CREATE TABLE IF NOT EXISTS
        // would skip the existing tables and the inserts would append a second full set, giving 56
        // state rows instead of 28.
        db.execSQL("DROP TABLE IF EXISTS StateTable");
        db.execSQL("DROP TABLE IF EXISTS DistrictTable");
        db.execSQL("DROP TABLE IF EXISTS BlockTable");
        // onCreate runs again. The three lookup tables were dropped, so they hold one seeded copy;
        // CREATE TABLE IF NOT EXISTS keeps the Userdata and LoginTable rows.
        onCreate(db);
        // Runs last, after onCreate returns. Like the call in onCreate, it only asks the runtime
        // to collect garbage and does not touch the rebuilt tables.
        System.gc();
    }
}
