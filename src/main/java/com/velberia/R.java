package com.velberia;

public final class R {
  private R() {}

  public static final class color {
    public static int ic_launcher_background = 0x7f050035;
    public static int splash_background = 0x7f050052;

    private color() {}
  }

  public static final class drawable {
    public static int ic_launcher_foreground = 0x7f07005f;
    public static int ic_widget_heart = 0x7f070060;
    public static int ic_widget_heart_outline = 0x7f070061;
    public static int ic_widget_walkie = 0x7f070062;
    public static int lumio_logo = 0x7f070064;
    public static int widget_action_circle = 0x7f070075;
    public static int widget_action_tile = 0x7f070076;
    public static int widget_actions_background = 0x7f070077;
    public static int widget_caption_scrim = 0x7f070078;
    public static int widget_photo_mask = 0x7f070079;
    public static int widget_preview = 0x7f07007a;
    public static int widget_root_background = 0x7f07007b;

    private drawable() {}
  }

  public static final class id {
    public static int action_camera = 0x7f08002e;
    public static int action_expand = 0x7f080032;
    public static int action_heart = 0x7f080033;
    public static int action_walkie = 0x7f08003b;
    public static int widget_actions_root = 0x7f0800c9;
    public static int widget_caption = 0x7f0800ca;
    public static int widget_heart = 0x7f0800cb;
    public static int widget_image = 0x7f0800cc;
    public static int widget_reaction = 0x7f0800cd;
    public static int widget_root = 0x7f0800ce;

    private id() {}
  }

  public static final class layout {
    public static int widget_actions = 0x7f0b002a;
    public static int widget_friend = 0x7f0b002b;

    private layout() {}
  }

  public static final class mipmap {
    public static int ic_launcher = 0x7f0c0000;
    public static int ic_launcher_round = 0x7f0c0001;

    private mipmap() {}
  }

  public static final class string {
    public static int app_name = 0x7f0d001c;
    public static int widget_action_camera = 0x7f0d0073;
    public static int widget_action_expand = 0x7f0d0074;
    public static int widget_action_heart = 0x7f0d0075;
    public static int widget_action_walkie = 0x7f0d0076;
    public static int widget_description = 0x7f0d0077;
    public static int widget_name = 0x7f0d0078;

    private string() {}
  }

  public static final class style {
    public static int Theme_VelbeRia = 0x7f0e0116;
    public static int Theme_VelbeRia_Splash = 0x7f0e0117;
    public static int Theme_VelbeRia_WidgetActions = 0x7f0e0118;

    private style() {}
  }

  public static final class xml {
    public static int file_paths = 0x7f100000;
    public static int velberia_widget_info = 0x7f100001;

    private xml() {}
  }
}
