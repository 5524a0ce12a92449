/*
 * Maps each Activities constant to a screen class and launches it from a parent activity in one
 * static call. The caller chooses the target, whether the parent finishes, optional extras and
 * single-top behaviour. The two main screens also get new-task and clear-top flags. Every launch
 * adds the parent's class name to the extras under EXTRA_SOURCE_ACTIVITY before the intent is
 * started.
 */
package com.welmelio.womenalia.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.welmelio.womenalia.activity.AboutActivity;
import com.welmelio.womenalia.activity.AccessActivity;
import com.welmelio.womenalia.activity.BlogsActivity;
import com.welmelio.womenalia.activity.ChatActivity;
import com.welmelio.womenalia.activity.CommentActivity;
import com.welmelio.womenalia.activity.DetalleContactActivity;
import com.welmelio.womenalia.activity.DetalleJobActivity;
import com.welmelio.womenalia.activity.DetallePostActivity;
import com.welmelio.womenalia.activity.DetallePublicacionActivity;
import com.welmelio.womenalia.activity.ExpertsActivity;
import com.welmelio.womenalia.activity.ForgotActivity;
import com.welmelio.womenalia.activity.LoginActivity;
import com.welmelio.womenalia.activity.MainActivity;
import com.welmelio.womenalia.activity.MainNewActivity;
import com.welmelio.womenalia.activity.MapsActivity;
import com.welmelio.womenalia.activity.PublishActivity;
import com.welmelio.womenalia.activity.Register2Activity;
import com.welmelio.womenalia.activity.Register3Activity;
import com.welmelio.womenalia.activity.Register4Activity;
import com.welmelio.womenalia.activity.Register5Activity;
import com.welmelio.womenalia.activity.Register6Activity;
import com.welmelio.womenalia.activity.RegisterActivity;
import com.welmelio.womenalia.activity.ResponderChatActivity;
import com.welmelio.womenalia.activity.TutorialActivity;
import com.welmelio.womenalia.activity.VistazoActivity;
import com.welmelio.womenalia.activity.WebviewActivity;
import com.welmelio.womenalia.activity.WelcomeActivity;
import com.welmelio.womenalia.activity.WomenActivity;

public class FlowController {
    /**
     * Each constant names one screen. The switch in startActivity has a case for every constant
     * here, so a new constant needs a matching case or cls stays null.
     */
    public enum Activities{
        welcome, vistazo, tutorial, login, register,
        register2, main, women, publish, access,
        about, forgot, comment, detalle_publi, detalle_post,
        web, detalle_job, blogs, experts, detalle_contacto,
        responder_chat, register3, register4, register5, map,
        chat, register6, main_new
    }

    /**
     * Extras key under which every launch stores the launching activity's fully qualified class
     * name.
     */
    public static final String EXTRA_SOURCE_ACTIVITY = "source_activity";

    /**
     * Resolves the target class, builds the intent with flags and extras, optionally finishes the
     * parent, then starts the target. A null activity argument throws NullPointerException at the
     * switch. extras may be null, and a non-null bundle is changed in place.
     */
    public static void startActivity(Activity parent,Activities activity, boolean finish, Bundle extras, boolean singleInstance){
        Class cls = null;
        // Set only for main and main_new; it selects the new-task and clear-top flags below.
        boolean main = false;
        switch (activity){
            case tutorial:
                cls = TutorialActivity.class;
                break;
            case welcome:
                cls = WelcomeActivity.class;
                break;
            case vistazo:
                cls = VistazoActivity.class;
                break;
            case login:
                cls = LoginActivity.class;
                break;

            case register:
                cls = RegisterActivity.class;
                break;

            case register2:
                cls = Register2Activity.class;
                break;

            case register3:
                cls = Register3Activity.class;
                break;

            case register4:
                cls = Register4Activity.class;
                break;

            case register5:
                cls = Register5Activity.class;
                break;

            case register6:
                cls = Register6Activity.class;
                break;

            case main:
                cls = MainActivity.class;
                main = true;
                break;

            case main_new:
                cls = MainNewActivity.class;
                main = true;
                break;

            case women:
                cls = WomenActivity.class;
                break;

            case publish:
                cls = PublishActivity.class;
                break;

            case access:
                cls = AccessActivity.class;
                break;
            case about:
                cls = AboutActivity.class;
                break;
            case forgot:
                cls = ForgotActivity.class;
                break;
            case comment:
                cls = CommentActivity.class;
                break;
            case detalle_publi:
                cls = DetallePublicacionActivity.class;
                break;
            case detalle_post:
                cls = DetallePostActivity.class;
                break;
            case web:
                cls = WebviewActivity.class;
                break;
            case detalle_job:
                cls = DetalleJobActivity.class;
                break;
            case blogs:
                cls = BlogsActivity.class;
                break;
            case experts:
                cls = ExpertsActivity.class;
                break;
            case detalle_contacto:
                cls = DetalleContactActivity.class;
                break;
            case responder_chat:
                cls = ResponderChatActivity.class;
                break;
            case chat:
                cls = ChatActivity.class;
                break;
            case map:
                cls = MapsActivity.class;
                break;
        }

        Intent intent = new Intent(parent, cls);

        // When both main and singleInstance are true, the intent carries both flag sets.
        if (main) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The setFlags call above replaces any flags, while this line uses addFlags and keeps
        // them. If the two lines were swapped, main screens would lose the single-top flags.
        if (singleInstance) intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // A fresh bundle is used when none is given, so the source key can always be added.
        if (extras == null) extras = new Bundle();

        // Overwrites any value the caller stored under the same key. For example, a parent of
        // LoginActivity yields "com.welmelio.womenalia.activity.LoginActivity".
        extras.putString(EXTRA_SOURCE_ACTIVITY, parent.getClass().getName());
        intent.putExtras(extras);

        // The parent is finished before the start call, but it is still used as the context for
        // startActivity below.
        if (finish) {
            parent.finish();
        }
        parent.startActivity(intent);
    }

}
