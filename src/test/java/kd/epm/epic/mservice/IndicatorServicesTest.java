/*
 * Checks the indicator services' listing, lookup, data query and attribution calls against the
 * test data, where dataset 71 holds the indicators REV and COST. The V3 loop runs the same
 * assertions on two aliases to show they answer alike.
 */
package kd.epm.epic.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import kd.epm.epic.mservice.impl.IndicatorMsService;
import kd.epm.epic.servicehelper.ServiceFactory;

class IndicatorServicesTest {
    private static final String BASE = TestEnv.BASE_URL;
    private static final String REV = "{\"id\":81,\"number\":\"REV\",\"name\":\"Revenue\",\"datasetId\":71}";
    private static final String COST = "{\"id\":82,\"number\":\"COST\",\"name\":\"Cost\",\"datasetId\":71}";
    private static final String BY_ENTITY = "{\"indicator\":\"REV\",\"dimension\":\"Entity\",\"total\":45,"
            + "\"items\":[{\"member\":\"E2\",\"value\":30},{\"member\":\"E1\",\"value\":15}]}";

    @Test
    void msServicePagesFindsQueriesAndAttributes() {
        // Page 2 of size 1 gives the second indicator, COST, so pages count from 1.
        assertEquals("[" + COST + "]", TestEnv.call("IndicatorMsService indicators [2, 1]"));
        // Zero page and size turn paging off and list every indicator.
        assertEquals("[" + REV + "," + COST + "]", TestEnv.call("IndicatorMsService indicators [0, 0]"));
        assertEquals(COST, TestEnv.call("IndicatorMsService getIndicatorById [82]"));
        assertEquals(REV, TestEnv.call("IndicatorMsService indicator [\"REV\"]"));
        // An unknown number answers JSON null.
        assertEquals("null", TestEnv.call("IndicatorMsService indicator [\"NONE\"]"));
        // Filtering REV to member E1 gives 15, against 45 for all entities below.
        assertEquals("{\"indicator\":\"REV\",\"value\":15}",
                TestEnv.call("IndicatorMsService queryData [{\"indicator\":\"REV\",\"filters\":{\"Entity\":[\"E1\"]}}]"));
        // Attribution splits REV's 45 by Entity member, largest first: E2 30, then E1 15.
        assertEquals(BY_ENTITY, TestEnv.call("IndicatorMsService attribution [{\"indicator\":\"REV\",\"dimension\":\"Entity\"}]"));
        IndicatorMsService ms = (IndicatorMsService) ServiceFactory.getService("IndicatorMsService");
        // Called directly with a null request, queryData throws NullPointerException.
        assertThrows(NullPointerException.class, () -> ms.queryData(null));
    }

    @Test
    void v3ServicesListQueryAttributeAndFindDatasets() {
        for (String s : new String[]{"IndicatorService ", "IndicatorV3Service "}) {
            // Null paging arguments list every indicator.
            assertEquals("[" + REV + "," + COST + "]", TestEnv.call(s + "indicators [null, null]"));
            assertEquals("{\"indicator\":\"REV\",\"value\":45}", TestEnv.call(s + "queryData [{\"indicator\":\"REV\"}]"));
            assertEquals(BY_ENTITY, TestEnv.call(s + "attribution [{\"indicator\":\"REV\",\"dimension\":\"Entity\"}]"));
            assertEquals(REV, TestEnv.call(s + "indicator [\"REV\"]"));
            // The dataset found for business model BM1 has a numeric id, while listDatasets gives
            // the same id as text.
            assertEquals("{\"datasetId\":71}", TestEnv.call(s + "queryDatasetByBizNumber [\"BM1\"]"));
            assertEquals("[{\"id\":\"71\",\"number\":\"DS1\",\"name\":\"Sales data\",\"bizNumber\":\"BM1\"}]",
                    TestEnv.call(s + "listDatasets"));
        }
    }
}
