/*
 * Creates the SQLite database file wisdomnf_mem.db and builds its tables from an XML schema in the
 * app assets. On first creation, and again on any upgrade, onCreate parses database.xml, turns
 * each entity element into a CREATE TABLE IF NOT EXISTS statement and runs them all inside one
 * transaction. The Context given to the most recent constructor is kept in a static field and used
 * to reach the assets.
 */
package com.torvavio.wisdomnf.mem.manager.dbmanager;

import android.content.Context;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DBHelper extends SQLiteOpenHelper {

    /**
     * Shared by all instances: each constructor overwrites it, so getResources reads from
     * whichever Context was passed last.
     */
    private static Context context;

    public DBHelper(Context context) {
        // Fixes the name and schema version 1, so with this constructor onUpgrade is never
        // reached.
        super(context, "wisdomnf_mem.db", null, 1);
        DBHelper.context = context;
    }

    private Resources getResources() {
        Resources.getSystem();
        return context.getResources();
    }

    /**
     * Builds the tables described by the "entity" elements of assets/database.xml.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.beginTransaction();
        try {
            InputStream input = getResources().getAssets().open("database.xml");
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            DocumentBuilder builder = factory.newDocumentBuilder();
            Document doc = builder.parse(input);
            Element elem = doc.getDocumentElement();

            NodeList entities = elem.getElementsByTagName("entity");

            for (int i = 0; i < entities.getLength(); i++) {
                Node entity = entities.item(i);
                // The table name is the value of the entity element's first XML attribute; since
                // DOM does not fix attribute order, the name should be the entity's only
                // attribute.
                String table = entity.getAttributes().item(0).getNodeValue();
                String sql = "CREATE TABLE IF NOT EXISTS " + table + "(";
                NodeList attributes = entity.getChildNodes();
                boolean firstColumn = true;
                for (int j = 0; j < attributes.getLength(); j++) {
                    Node attribute = attributes.item(j);
                    // Child nodes include whitespace text between elements; anything not named
                    // "attribute" is skipped so it adds no column.
                    if (!attribute.getNodeName().equals("attribute")) {
                        continue;
                    }

                    NamedNodeMap attributeAttributes = attribute.getAttributes();
                    // A missing name, attributeType or constraint attribute stays an empty string,
                    // so that part of the column text is blank.
                    String name = "";
                    String attributeType = "";
                    String constraint = "";

                    for (int k = 0; k < attributeAttributes.getLength(); k++) {
                        Node node = attributeAttributes.item(k);
                        if (node.getNodeName().equals("name")) {
                            name = node.getNodeValue();
                        } else if (node.getNodeName().equals("attributeType")) {
                            attributeType = node.getNodeValue();
                        } else if (node.getNodeName().equals("constraint")) {
                            constraint = node.getNodeValue();
                        }
                    }

                    // The comma goes before every column except the first, so none trails before
                    // the closing parenthesis; for example, columns id INTEGER PRIMARY KEY and
                    // value TEXT with no constraint give "CREATE TABLE IF NOT EXISTS T(id INTEGER
                    // PRIMARY KEY,value TEXT );".
                    if (!firstColumn) {
                        sql = sql + ",";
                    }
                    firstColumn = false;
                    sql = sql + name + " " + attributeType + " " + constraint;
                }
                sql = sql + ");";
                db.execSQL(sql);
            }
            // Reached only when every statement has run; any parse, asset or SQL exception skips
            // it, so endTransaction rolls back all tables created so far and the error is only
            // printed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Re-running the schema with IF NOT EXISTS adds tables missing from the old database but
        // leaves existing tables with their old columns and data.
        onCreate(db);
    }

    /**
     * Name and version come from the caller, so a version above the stored one leads to onUpgrade.
     */
    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        DBHelper.context = context;
    }
}
