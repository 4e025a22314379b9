// Stand-in for the host platform's save helper: new rows go into the in-memory database, ids from GlobalIdUtil.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.db.MemoryDB;
import kd.epm.epbs.common.util.GlobalIdUtil;

public class SaveServiceHelper {
    public static DynamicObject[] save(DynamicObject[] dataEntities) {
        for (DynamicObject entity : dataEntities) {
            if (entity.get("id") == null) {
                entity.set("id", GlobalIdUtil.genLongId());
            }
            MemoryDB.insert(entity.getEntityName(), entity.getValues());
        }
        return dataEntities;
    }
}
