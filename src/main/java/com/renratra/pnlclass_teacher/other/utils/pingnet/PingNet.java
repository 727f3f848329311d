/*
 * Builds a ping command line from the entity and reads the output line by line into the entity's
 * buffer. Along the way it pulls out the resolved address and the average round-trip time. The
 * result is then set from the exit status.
 */
package com.renratra.pnlclass_teacher.other.utils.pingnet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Runs the system ping command. Blocks until ping ends, so call it off the main thread.
 */
public class PingNet {
    private static final Pattern IP_PATTERN = Pattern.compile("\\((\\d{1,3}(?:\\.\\d{1,3}){3})\\)");
    private static final Pattern AVG_PATTERN = Pattern.compile("=\\s*[\\d.]+/([\\d.]+)/[\\d.]+");

    /**
     * ping -c pingCount -w pingWtime ip。输出写入resultBuffer，解析出的ip、平均耗时和是否ping通
     * 写回pingNetEntity并返回它。
     */
    public static PingNetEntity ping(PingNetEntity pingNetEntity) {
        // -c sets how many echo requests are sent, and -w sets the deadline in seconds for the
        // whole run.
        String command = "ping -c " + pingNetEntity.getPingCount() + " -w " + pingNetEntity.getPingWtime() + " " + pingNetEntity.getIp();
        Process process = null;
        BufferedReader reader = null;
        try {
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                pingNetEntity.getResultBuffer().append(line).append("\n");
                // The header line shows the resolved address in parentheses, and that address
                // replaces the host name stored in ip.
                if (line.startsWith("PING")) {
                    Matcher m = IP_PATTERN.matcher(line);
                    if (m.find()) {
                        pingNetEntity.setIp(m.group(1));
                    }
                } else if (line.contains("min/avg/max")) {
                    // Takes the second of the slash-separated summary figures: for "=
                    // 10.1/12.3/15.0/1.2 ms", pingTime becomes "12.3".
                    Matcher m = AVG_PATTERN.matcher(line);
                    if (m.find()) {
                        pingNetEntity.setPingTime(m.group(1));
                    }
                }
            }
            // ping exits with 0 only when replies arrived, so any other status marks the run as
            // failed.
            int status = process.waitFor();
            pingNetEntity.setResult(status == 0);
        } catch (IOException | InterruptedException e) {
            // A failed start or an interrupted wait counts as failure, and the exception text is
            // appended to the output.
            pingNetEntity.setResult(false);
            pingNetEntity.getResultBuffer().append(e.toString());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                // The process is destroyed on every path, including after an exception.
                process.destroy();
            }
        }
        return pingNetEntity;
    }
}
