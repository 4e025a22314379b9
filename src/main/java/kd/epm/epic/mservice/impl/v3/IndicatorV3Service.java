/*
 * Exposes indicator-engine queries under the alias IndicatorV3Service, with the same flow as
 * IndicatorService. Listing, detail, data query and attribution each delegate to a new
 * IndicatorMsService, and dataset lookups go to IndicatorServiceHelper.get(). Every method first
 * logs its inputs at info level, so each request leaves a trace. Map parameters are bound to
 * QueryDataParam through a JSON round trip, and bean results come back as Maps.
 */
package kd.epm.epic.mservice.impl.v3;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.epbs.common.annotation.SDKMsService;
import kd.epm.epbs.common.util.JSONUtils;
import kd.epm.epbs.common.util.MapInitHelper;
import kd.epm.epic.business.attribution.DimensionAttributionResult;
import kd.epm.epic.business.indicator.IndicatorServiceHelper;
import kd.epm.epic.business.indicator.QueryDataParam;
import kd.epm.epic.business.indicator.api.IndicatorInfoBean;
import kd.epm.epic.business.indicator.api.QueryResult;
import kd.epm.epic.mservice.impl.IndicatorMsService;

/**
 * 指标引擎
 */
@SDKMsService(alias = "IndicatorV3Service")
public class IndicatorV3Service {

    /**
     * Class-level logger shared by every method for the input trace.
     */
    private static final Log log = LogFactory.getLog(IndicatorV3Service.class);

    /**
     * 指标分页列表查询
     *
     * @param pageIndex 页码 (默认 1)
     * @param pageSize  每页条数 (默认 100)
     * @return 指标列表
     */
    public List<Map<String, Object>> indicators(Integer pageIndex, Integer pageSize) {
        pageIndex = pageIndex == null ? 1 : pageIndex;
        pageSize = pageSize == null ? 100 : pageSize;
        // Logging comes after the defaults are applied, so the logged values are the ones actually
        // sent. For example, two null arguments log as pageIndex=1, pageSize=100.
        log.info("IndicatorV3Service.indicators 入参: pageIndex={}, pageSize={}", pageIndex, pageSize);

        List<IndicatorInfoBean> beans = new IndicatorMsService().indicators(pageIndex, pageSize);
        return beans.stream().map(JSONUtils::toMap).collect(Collectors.toList());
    }

    /**
     * 通用查询，查询指标对应的成员分值
     *
     * @param params 查询参数 (QueryDataParam 字段)
     * @return 查询结果
     */
    public Map<String, Object> queryData(Map<String, Object> params) {
        // params is serialised twice: once for this log line and once on the next line for binding
        // to QueryDataParam.
        log.info("IndicatorV3Service.queryData 入参: {}", JSONUtils.toJson(params));
        QueryDataParam param = JSONUtils.parse(JSONUtils.toJson(params), QueryDataParam.class);
        QueryResult result = new IndicatorMsService().queryData(param);
        return JSONUtils.toMap(result);
    }

    /**
     * 指标口径拆解维度，查询拆解到指定维度的所有成员分值
     *
     * @param params 查询参数 (QueryDataParam 字段)
     * @return 维度归因分析结果
     */
    public Map<String, Object> attribution(Map<String, Object> params) {
        log.info("IndicatorV3Service.attribution 入参: {}", JSONUtils.toJson(params));
        // The same JSON round trip as queryData turns the caller's Map into the QueryDataParam
        // used for attribution.
        QueryDataParam param = JSONUtils.parse(JSONUtils.toJson(params), QueryDataParam.class);
        DimensionAttributionResult result = new IndicatorMsService().attribution(param);
        return JSONUtils.toMap(result);
    }

    /**
     * 指标详情查询
     *
     * @param number 指标编码
     * @return 指标详情
     */
    public Map<String, Object> indicator(String number) {
        log.info("IndicatorV3Service.indicator 入参: number={}", number);
        IndicatorInfoBean bean = new IndicatorMsService().indicator(number);
        return JSONUtils.toMap(bean);
    }

    /**
     * 按业务编码查询数据集
     *
     * @param bizNumber 业务编码
     * @return 含 datasetId 的 Map
     */
    public Map<String, Object> queryDatasetByBizNumber(String bizNumber) {
        log.info("IndicatorV3Service.queryDatasetByBizNumber 入参: bizNumber={}", bizNumber);
        // Returns a one-entry Map whose datasetId holds the value the helper found for the
        // business number.
        return MapInitHelper.ofMap("datasetId", IndicatorServiceHelper.get().queryDatasetByBizNumber(bizNumber));
    }

    /**
     * 查询全部数据集
     *
     * @return 数据集列表
     */
    public List<Map<String, String>> listDatasets() {
        log.info("IndicatorV3Service.listDatasets 调用");
        return IndicatorServiceHelper.get().listDatasets();
    }
}
