package com.garnetec.huyu;

public final class R {
  private R() {}

  public static final class drawable {
    public static int buttonclose = 0x7f050000;
    public static int unity_static_splash = 0x7f05006a;
    private drawable() {}
  }

  public static final class id {
    public static int closebutton = 0x7f060008;
    public static int mylinearLayout = 0x7f060014;
    public static int unitySurfaceView = 0x7f06002d;
    public static int wb = 0x7f06002e;
    public static int webview_top_inset = 0x7f06002f;
    private id() {}
  }

  public static final class layout {
    public static int activity_web_view = 0x7f080000;
    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f090000;
    private mipmap() {}
  }

  public static final class string {
    public static int FreeformWindowOrientation_landscape = 0x7f0a0000;
    public static int FreeformWindowOrientation_portrait = 0x7f0a0001;
    public static int FreeformWindowSize_maximize = 0x7f0a0002;
    public static int FreeformWindowSize_phone = 0x7f0a0003;
    public static int FreeformWindowSize_tablet = 0x7f0a0004;
    public static int app_name = 0x7f0a0005;
    public static int game_view_content_description = 0x7f0a0006;
    private string() {}
  }

  public static final class style {
    public static int BaseUnityTheme = 0x7f0b0000;
    public static int SplashTheme = 0x7f0b0001;
    public static int UnityThemeSelector = 0x7f0b0007;
    public static int UnityThemeSelector_Translucent = 0x7f0b0008;
    private style() {}
  }

  public static final class xml {
    public static int network_security_config = 0x7f0d0000;
    private xml() {}
  }
}
