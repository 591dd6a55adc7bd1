package unnamed;

import com.garrilix.walk.R;

/** Me page image ad row (HomeImageAdTask): its image and title, like a banner in its own layout. */
public class ImageAdTaskBinder extends BannerBinder {

    public ImageAdTaskBinder() {
        super(R.layout.item_me_image_ad);
    }
}
