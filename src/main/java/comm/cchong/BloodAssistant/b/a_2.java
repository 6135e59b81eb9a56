package comm.cchong.BloodAssistant.b;

/**
 * A forum tab: its type, the key of its page, and the name on its header.
 */
public class a_2 {
    private final String mType;
    private final String mName;

    public a_2(String type, String name) {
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
