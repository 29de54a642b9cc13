package cn.valnodex.bean.old;

/**
 * One entry of the server's versionList, filled by Gson in VersionOutput: a dictionary and the
 * version the server holds of it, as the bridge table keeps them.
 */
public class Version {
    private String dicName;
    private String versionCode;
}
