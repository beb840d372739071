/*
 * Builds one viewer page from its arguments, shows the photo from the shared ImageCache or starts
 * a ThumbnailLoadTask for it, and keeps the caption's shown-or-hidden state across recreation. The
 * viewer calls setCaptionVisible on its pages; the choice is stored even when no view exists yet
 * and applied in onCreateView. The cache and the first caption state are set as fields, not
 * arguments, so after the system recreates the page they come from the saved state and from
 * ImageCache.getInstance.
 */
package com.zennero.decor.decoration;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of a viewer: the full photo with its title and caption.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_ASSET_PATH = "assetPath";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String STATE_CAPTION_VISIBLE = "captionVisible";

    private ImageCache imageCache;
    private boolean captionVisible = true;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionVisible, ImageCache imageCache) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ASSET_PATH, assetPath);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        fragment.setArguments(args);
        // Kept as a field, not an argument; onSaveInstanceState carries it over a recreation.
        fragment.captionVisible = captionVisible;
        fragment.imageCache = imageCache;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Falls back to the current field value when the bundle lacks the key.
            captionVisible = savedInstanceState.getBoolean(STATE_CAPTION_VISIBLE, captionVisible);
        }
        // A page that the system recreated was not handed a cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_fragment, container, false);
        Bundle args = getArguments();
        String assetPath = args.getString(ARG_ASSET_PATH);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.captionPanel);
        // Applies the stored choice at once, without the fade.
        setCaptionVisible(captionVisible, false);

        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // A long press on the photo opens the viewer's context menu.
        getActivity().registerForContextMenu(photo);
        ThumbnailLoadTask loadTask = new ThumbnailLoadTask(photo, assetPath);
        // The tag is set before the lookup because the load task sets its bitmap only while the
        // tag still equals this path.
        photo.setTag(assetPath);
        // On a miss this returns null and runs loadTask; on a hit the task is never executed.
        BitmapDrawable drawable = imageCache.getThumbnail(assetPath, loadTask);
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            // With the photo already set, a null tag makes any load task for this view skip it.
            photo.setTag(null);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the panel makes later setCaptionVisible calls only record the choice.
        captionPanel = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_CAPTION_VISIBLE, captionVisible);
    }

    /**
     * Shows or hides the title and caption, fading them when animate is true. A page whose view
     * is not made yet takes the choice when it is.
     */
    public void setCaptionVisible(boolean visible, boolean animate) {
        captionVisible = visible;
        if (captionPanel == null) {
            return;
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        // Fading only when the visibility changes keeps repeat calls from flashing the panel.
        if (animate && captionPanel.getVisibility() != visibility) {
            AlphaAnimation fade = visible ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // Uses the platform's short animation duration.
            fade.setDuration(captionPanel.getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(visibility);
    }
}
