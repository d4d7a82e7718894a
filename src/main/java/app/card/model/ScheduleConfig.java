/*
 * Holds scheduling settings: start and end time, time zone, duration, frequency, interval, a
 * schedule string, mode, priority, retry count and timeout. It stands alone, extending and
 * implementing nothing. Every value, numeric ones like retries and timeout included, is a String
 * stored as given, so "3" and "three" are both accepted and any parsing happens wherever these
 * values are read.
 */
package app.card.model;

public class  ScheduleConfig {
    /**
     * startTime and endTime are independent; nothing checks that the end follows the start or
     * applies timeZone to either.
     */
    private String startTime;
    private String endTime;
    private String timeZone;
    private String duration;
    private String frequency;
    private String interval;
    private String schedule;
    private String mode;
    private String priority;
    /**
     * Retries and timeout carry no unit or range check; null means the setter was never called.
     */
    private String retries;
    private String timeout;

    public String getInterval() {
        return interval;
    }

    public String getDuration() {
        return duration;
    }

    public String getSchedule() {
        return schedule;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getTimeout() {
        return timeout;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTimeZone() {
        return timeZone;
    }

    public String getRetries() {
        return retries;
    }

    public String getMode() {
        return mode;
    }

    public String getPriority() {
        return priority;
    }


    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    public void setRetries(String retries) {
        this.retries = retries;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}
