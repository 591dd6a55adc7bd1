package unnamed;

/** Holds the app's configuration. */
public class AppConfigHolder {

    public static final AppConfigHolder INSTANCE = new AppConfigHolder();

    public static AppConfig config = new AppConfig();

    /** News items needed for one reward step of the floating reward. */
    private int red_need_news_num;

    public int getRed_need_news_num() {
        return red_need_news_num;
    }

    public void setRed_need_news_num(int red_need_news_num) {
        this.red_need_news_num = red_need_news_num;
    }
}
