// Stand-in for the host platform's ORM: data sets over the in-memory database.
package kd.bos.orm;

import kd.bos.algo.DataSet;
import kd.bos.db.MemoryDB;
import kd.bos.orm.query.QFilter;

public class ORM {
    public static ORM create() {
        return new ORM();
    }

    public DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters) {
        return new DataSet(MemoryDB.select(entityName, selectFields, filters, null));
    }
}
