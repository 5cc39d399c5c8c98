/*
 * Static shared state: shareuri is set by a screen just before it starts the next one, and stays
 * null until then.
 */
package selfiecamera.beaytucam.camera.beautyplus.Splash.SubFile;

/**
 * Values shared between the screens: the picture being worked on and the names that the share
 * text and the saved pictures' folder use.
 */
public class Glob {
    public static String shareuri;
    public static String app_name = "Beauty Camera";
    public static String Edit_Folder_name = "Beauty Camera";
}
