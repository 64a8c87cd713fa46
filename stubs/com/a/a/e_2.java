// Stand-in for the image loader under its short name e_2: hands on to Picasso 2.5.2.
// e_2.a(context).a(url).a().a(placeholder).c().a(imageView) is with, load, fit, placeholder, centerCrop, into.
package com.a.a;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class e_2 {
    private final Picasso picasso;

    private e_2(Picasso picasso) {
        this.picasso = picasso;
    }

    public static e_2 a(Context context) {
        return new e_2(Picasso.with(context));
    }

    public Request a(String url) {
        return new Request(picasso.load(url));
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request a() {
            creator.fit();
            return this;
        }

        public Request a(int placeholderResId) {
            creator.placeholder(placeholderResId);
            return this;
        }

        public Request c() {
            creator.centerCrop();
            return this;
        }

        public void a(ImageView target) {
            creator.into(target);
        }
    }
}
