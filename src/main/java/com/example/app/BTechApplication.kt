package com.example.app

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.google.firebase.FirebaseApp

class BTechApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Initialize Firebase only if no app has been set up yet
        val context = this as Context
        // This runs before any activity is created, so Firebase is ready before screens use it.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context)
        }
    }
}
