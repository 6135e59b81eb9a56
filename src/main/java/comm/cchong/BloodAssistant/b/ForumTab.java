package comm.cchong.BloodAssistant.b;

/**
 * A forum tab: its type, the key of its page, and the name on its header.
 */
public class ForumTab {
    private final String mType;
    private final String mName;

    public ForumTab(String type, String name) {
        mType = type;
        mName = name;
    }

    public String getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }
}
