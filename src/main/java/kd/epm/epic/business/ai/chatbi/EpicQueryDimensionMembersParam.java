/*
 * Carries the model id, dimension number, name keyword and page size for a member lookup, and is
 * read only through its getters.
 */
package kd.epm.epic.business.ai.chatbi;

public class EpicQueryDimensionMembersParam {
    private Long modelId;
    private String dimensionNumber;
    private String keyword;
    /**
     * The most members returned, used as the size of page 0.
     */
    private int top;

    public Long getModelId() {
        return modelId;
    }

    public String getDimensionNumber() {
        return dimensionNumber;
    }

    public String getKeyword() {
        return keyword;
    }

    public int getTop() {
        return top;
    }
}
