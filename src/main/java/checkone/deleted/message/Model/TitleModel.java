/*
 * Plain holder of three strings (title, message and datetime), filled by setters and read by
 * getters; nothing is checked, so any of them may be null.
 */
package checkone.deleted.message.Model;

/**
 * One stored notification as the lists show it: its decoded title, its text and its time.
 */
public class TitleModel {

    private String title, message, datetime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }
}
