package com.obvivex.valdarix;

public final class R {

    private R() {
    }

      public static final class xml{
          private xml(){
          }
          public static final int valdarix_network_security_config=2131558400;
          public static final int valdarix_provider_path=2131558401;
      }

    public static final class styleable {
        private styleable() {
        }

        public static final int[] ActionBar ={2130771971,2130771972,2130771989,2130771999,2130772008};
        public static final int ActionBar_dividerDrawable = 0;
        public static final int ActionBar_dividerWidth = 1;
        public static final int ActionBar_homeDrawable = 2;
        public static final int ActionBar_maxItems = 3;
        public static final int ActionBar_title = 4;

        public static final int[] AsyncImageView ={2130771970,2130771990,2130772009};
        public static final int AsyncImageView_defaultSrc = 0;
        public static final int AsyncImageView_inDensity = 1;
        public static final int AsyncImageView_url = 2;

        public static final int[] DescriptionItem={};


        public static final int[] DrawableItem ={2130771977};
        public static final int DrawableItem_drawable = 0;

        public static final int[] Item ={2130771978};
        public static final int Item_enabled = 0;

        public static final int[] LongTextItem ={};

        public static final int[] PageIndicator ={2130771968,2130771973,2130771974,2130771975,2130771976,2130771988};
        public static final int PageIndicator_activeDot = 0;
        public static final int PageIndicator_dotCount = 1;
        public static final int PageIndicator_dotDrawable = 2;
        public static final int PageIndicator_dotSpacing = 3;
        public static final int PageIndicator_dotType = 4;
        public static final int PageIndicator_gravity = 5;

        public static final int[] ProgressItem ={2130771991};
        public static final int ProgressItem_isInProgress = 0;

        public static final int[] SegmentedBar ={2130771971,2130771972};
        public static final int SegmentedBar_dividerDrawable = 0;
        public static final int SegmentedBar_dividerWidth = 1;

        public static final int[] SegmentedHost ={2130772000,2130772001};
        public static final int SegmentedHost_segmentedBar = 0;
        public static final int SegmentedHost_segmentedContentView = 1;

        public static final int[] SeparatorItem ={};
        public static final int[] SubtextItem ={2130772003};
        public static final int SubtextItem_subtext = 0;

        public static final int[] SubtitleItem={2130772004};
        public static final int SubtitleItem_subtitle=0;

        public static final int[] TextItem={2130772005};
        public static final int TextItem_text=0;

        public static final int[] ThumbnailItem={2130772006,2130772007};
        public static final int ThumbnailItem_thumbnail = 0;
        public static final int ThumbnailItem_thumbnailURL = 1;
    }

    public static final class string {
        private string() {
        }

        public static final int valdarix_ads_ad=2131361793;
        public static final int valdarix_ads_details=2131361794;
        public static final int valdarix_close=2131361795;
        public static final int valdarix_feedbacktitle=2131361796;
        public static final int valdarix_know=2131361797;
        public static final int valdarix_net_error=2131361798;

        public static final int hint=2131361800;
        public static final int no_app=2131361801;
        public static final int no_market_hint=2131361802;
    }

    public static final class layout {
        private layout() {
        }

        public static final int video_act_main=2131230735;
    }

    public static final class id {
        private id() {
        }

        public static final int act_main=2131099648;
        public static final int hdpi=2131099672;
        public static final int ldpi=2131099677;
        public static final int mdpi=2131099681;
        public static final int multiple=2131099683;
        public static final int single=2131099692;
        public static final int xhdpi=2131099701;
    }

    public static final class drawable {
        private drawable() {
        }

        public static final int back=2131034112;
        public static final int btn_action=2131034113;

        public static final int valdarix_ic_back=2131034114;
        public static final int valdarix_ic_net_error=2131034115;
        public static final int ic_ad_close =2131034116;
        public static final int ic_ad_close_outview=2131034117;
        public static final int ic_ad_skip=2131034118;
        public static final int ic_video_close=2131034119;
        public static final int ic_video_mute=2131034120;
        public static final int ic_video_unmute=2131034121;
        public static final int install_bn_normal_bg_img=2131034122;
    }


    public static final class attr {
        private attr() {
        }

        public static final int activeDot = 2130771968;
        public static final int defaultSrc = 2130771970;
        public static final int dividerDrawable = 2130771971;
        public static final int dividerWidth = 2130771972;
        public static final int dotCount = 2130771973;
        public static final int dotDrawable = 2130771974;
        public static final int dotSpacing = 2130771975;
        public static final int dotType = 2130771976;
        public static final int drawable = 2130771977;
        public static final int enabled = 2130771978;
        public static final int gravity = 2130771988;
        public static final int homeDrawable = 2130771989;
        public static final int inDensity = 2130771990;
        public static final int isInProgress = 2130771991;
        public static final int maxItems = 2130771999;
        public static final int segmentedBar = 2130772000;
        public static final int segmentedContentView = 2130772001;
        public static final int subtext = 2130772003;
        public static final int subtitle = 2130772004;
        public static final int text = 2130772005;
        public static final int thumbnail = 2130772006;
        public static final int thumbnailURL = 2130772007;
        public static final int title = 2130772008;
        public static final int url = 2130772009;
    }
}
