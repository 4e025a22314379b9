/*
 * Checks the metadata services for dimensions, members, templates, business models, model detail,
 * AI member lookup and flow tasks by comparing exact JSON replies. Aliases that share a behavior
 * run through the same assertions in loops, and constants hold dimension 11 and its members 101 to
 * 104, which recur across tests.
 */
package kd.epm.epic.mservice;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class MetadataServicesTest {
    private static final String BASE = TestEnv.BASE_URL;
    private static final String E = "{\"id\":11,\"number\":\"Entity\",\"name\":\"Entity\"}";
    private static final String M101 = "{\"id\":101,\"number\":\"Entity\",\"name\":\"All entities\"}";
    private static final String M102 = "{\"id\":102,\"number\":\"E1\",\"name\":\"East 1\"}";
    private static final String M103 = "{\"id\":103,\"number\":\"E2\",\"name\":\"East 2\"}";
    private static final String M104 = "{\"id\":104,\"number\":\"W1\",\"name\":\"West 1\"}";

    private static String call(String line) {
        return TestEnv.call(line);
    }

    @Test
    void dimensions() {
        for (String s : new String[]{"DimensionMsService ", "DimensionV3Service "}) {
            // Ids asked for as 12, 11, 99 come back as 11 then 12, and the unknown 99 is left out.
            assertEquals("[" + E + ",{\"id\":12,\"number\":\"Account\",\"name\":\"Account\"}]", call(s + "getDimensions [[12,11,99]]"));
            assertEquals(E, call(s + "getDimensionById [11]"));
            // An unknown id answers JSON null.
            assertEquals("null", call(s + "getDimensionById [99]"));
            // Model 2 has its own Entity dimension, id 21.
            assertEquals("[{\"id\":21,\"number\":\"Entity\",\"name\":\"Entity\"}]", call(s + "getDimensionsByModel [2]"));
        }
    }

    @Test
    void members() {
        for (String s : new String[]{"MemberMsService ", "MemberService ", "MemberV3Service "}) {
            // Dimension 11, view ids [1], then page 2 of size 1.
            assertEquals("[" + M104 + "]", call(s + "getMembers [11, [1], 2, 1]"));
            // Member 101's children are 102, 103 and 104; page 2 of size 2 holds only the third,
            // 104.
            assertEquals("[" + M104 + "]", call(s + "getChildren [101, 2, 2]"));
        }
        // The fifth argument is a keyword; "East" matches E1 and E2 by name.
        assertEquals("[" + M102 + "," + M103 + "]", call("MemberMsService getMembers [11, [], 1, 10, \"East\"]"));
        // Page 0 is refused, and the host answers an ERROR line with the message.
        assertEquals("ERROR: 页码要大于0。", call("MemberMsService getMembers [11, [], 0, 10, null]"));
        // The total counts every match and ignores paging.
        assertEquals("2", call("MemberMsService getMembersTotal [11, [1, 2], \"East\"]"));
        for (String s : new String[]{"MemberService ", "MemberV3Service "}) {
            // The array pairs each dimension with view ids; these rows also carry their
            // dimensionId.
            assertEquals("[{\"id\":103,\"number\":\"E2\",\"name\":\"East 2\",\"dimensionId\":11},"
                    + "{\"id\":111,\"number\":\"Account\",\"name\":\"All accounts\",\"dimensionId\":12}]",
                    call(s + "getMembers [[{\"dimensionId\":11,\"viewIds\":[2]},{\"dimensionId\":12,\"viewIds\":[]}], 1]"));
        }
    }

    @Test
    void templates() {
        String t1 = "{\"id\":51,\"number\":\"T1\",\"name\":\"Income\"}", t2 = "{\"id\":52,\"number\":\"T2\",\"name\":\"Balance\"}";
        for (String s : new String[]{"TemplateMsService ", "TemplateV3Service "}) {
            // Templates come back in id order whatever order the ids were asked in.
            assertEquals("[" + t1 + "," + t2 + "]", call(s + "getTemplates [[52,51]]"));
            assertEquals(t2, call(s + "getTemplateById [52]"));
            assertEquals("[" + t1 + "," + t2 + "]", call(s + "getTemplatesByModel [1]"));
            // Catalog 62 holds only T2.
            assertEquals("[" + t2 + "]", call(s + "getTemplatesByCatalog [62]"));
        }
    }

    @Test
    void bizModels() {
        String bm = "{\"id\":31,\"number\":\"BM1\",\"name\":\"Sales\"}";
        // getBizModelById is asked only of the Ms alias.
        assertEquals(bm, call("BizModelMsService getBizModelById [31]"));
        for (String s : new String[]{"BizModelMsService ", "BizModelV3Service "}) {
            assertEquals("[" + bm + "]", call(s + "getBizModelsByModel [1]"));
            // The metric field has dimensionId 0 and null dimension type and default member.
            assertEquals("[{\"id\":41,\"number\":\"Entity\",\"name\":\"Entity\",\"metric\":false,\"dimensionId\":11,\"dataType\":\"text\","
                    + "\"dimType\":\"Entity\",\"defaultMember\":\"Entity\",\"defaultMemberName\":\"All entities\"},"
                    + "{\"id\":42,\"number\":\"amount\",\"name\":\"Amount\",\"metric\":true,\"dimensionId\":0,\"dataType\":\"number\","
                    + "\"dimType\":null,\"defaultMember\":null,\"defaultMemberName\":null}]", call(s + "getFieldList [31]"));
            // Entity members are 101 to 104; page 2 of size 2 gives the third and fourth, 103 and
            // 104.
            assertEquals("[" + M103 + "," + M104 + "]", call(s + "getMembersByField [31, \"Entity\", 2, 2]"));
        }
    }

    @Test
    void modelDetail() {
        // The detail nests business models, their fields, each field's dimension and all its
        // members; the metric field has a null dimension and no members.
        String detail = "{\"id\":1,\"number\":\"M1\",\"name\":\"Budget\",\"appType\":\"bgmd\",\"bizModels\":[{\"id\":31,\"number\":\"BM1\",\"name\":\"Sales\","
                + "\"fields\":[{\"id\":41,\"number\":\"Entity\",\"name\":\"Entity\",\"metric\":false,\"dataType\":\"text\",\"dimension\":" + E
                + ",\"members\":[" + M101 + "," + M102 + "," + M103 + "," + M104 + "]},{\"id\":42,\"number\":\"amount\",\"name\":\"Amount\","
                + "\"metric\":true,\"dataType\":\"number\",\"dimension\":null,\"members\":[]}]}]}";
        assertEquals(detail, call("ModelDetailMsService getModelDetail [1]"));
        assertEquals(detail, call("ModelDetailV3Service getModelDetail [1]"));
    }

    @Test
    void aiDimensionMembers() {
        // top 1 keeps only the first East match, E1, while total still counts both matches.
        assertEquals("{\"dimension\":" + E + ",\"members\":[" + M102 + "],\"total\":2}",
                call("EpicAiBdV3Service queryDimensionMembers [{\"modelId\":1,\"dimensionNumber\":\"Entity\",\"keyword\":\"East\",\"top\":1}]"));
    }

    @Test
    void flowTask() {
        assertEquals("{\"id\":91,\"number\":\"F1\",\"name\":\"Monthly close\",\"type\":\"task\"}", call("FlowTaskMsService getFlowTask [\"task\", 91]"));
        // The same id 91 with type "other" answers null.
        assertEquals("null", call("FlowTaskMsService getFlowTask [\"other\", 91]"));
    }
}
