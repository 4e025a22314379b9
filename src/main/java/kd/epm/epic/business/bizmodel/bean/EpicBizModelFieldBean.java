/*
 * Describes one field of a business model. The values fixed at construction come from the field
 * row, while the dimension type and the default member stay null until they are set. Its DataType
 * enum maps the stored datatype code to a constant and back.
 */
package kd.epm.epic.business.bizmodel.bean;

import com.fasterxml.jackson.annotation.JsonValue;

public class EpicBizModelFieldBean {
    private final Long id;
    private final String number;
    private final String name;
    private final boolean metric;
    private final Long dimensionId;
    private final DataType dataType;
    /**
     * The constructor does not set this; it stays null until setDimType is called, as do the two
     * default-member fields below.
     */
    private String dimType;
    private String defaultMember;
    private String defaultMemberName;

    public EpicBizModelFieldBean(Long id, String number, String name, boolean metric, Long dimensionId, DataType dataType) {
        this.id = id;
        this.number = number;
        this.name = name;
        this.metric = metric;
        this.dimensionId = dimensionId;
        this.dataType = dataType;
    }

    public Long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public boolean isMetric() {
        return metric;
    }

    public Long getDimensionId() {
        return dimensionId;
    }

    public DataType getDataType() {
        return dataType;
    }

    public String getDimType() {
        return dimType;
    }

    public void setDimType(String dimType) {
        this.dimType = dimType;
    }

    public String getDefaultMember() {
        return defaultMember;
    }

    public void setDefaultMember(String defaultMember) {
        this.defaultMember = defaultMember;
    }

    public String getDefaultMemberName() {
        return defaultMemberName;
    }

    public void setDefaultMemberName(String defaultMemberName) {
        this.defaultMemberName = defaultMemberName;
    }

    public enum DataType {
        TEXT("text"), NUMBER("number");

        private final String code;

        DataType(String code) {
            this.code = code;
        }

        /**
         * Jackson writes the constant as its code, so NUMBER is serialized as "number".
         */
        @JsonValue
        public String getCode() {
            return code;
        }

        /**
         * Matches the code exactly and case-sensitively, so "Number", an unknown code or null all
         * give null.
         */
        public static DataType of(String code) {
            for (DataType type : values()) {
                if (type.code.equals(code)) {
                    return type;
                }
            }
            return null;
        }
    }
}
