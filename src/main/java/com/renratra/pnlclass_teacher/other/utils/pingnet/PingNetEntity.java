package com.renratra.pnlclass_teacher.other.utils.pingnet;

/**
 * Input and result of one PingNet.ping run. ip starts as the host to ping and is replaced by the
 * resolved address when the ping output shows it.
 */
public class PingNetEntity {
    //要ping的地址，ping后为解析出的ip
    private String ip;
    //ping的次数
    private int pingCount;
    //超时时间，单位秒
    private int pingWtime;
    //ping命令的完整输出
    private StringBuffer resultBuffer;
    //平均耗时（ms），ping失败时为null
    private String pingTime;
    //是否ping通
    private boolean result;

    public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
        this.ip = ip;
        this.pingCount = pingCount;
        this.pingWtime = pingWtime;
        this.resultBuffer = resultBuffer;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPingCount() {
        return pingCount;
    }

    public int getPingWtime() {
        return pingWtime;
    }

    public StringBuffer getResultBuffer() {
        return resultBuffer;
    }

    public String getPingTime() {
        return pingTime;
    }

    public void setPingTime(String pingTime) {
        this.pingTime = pingTime;
    }

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
