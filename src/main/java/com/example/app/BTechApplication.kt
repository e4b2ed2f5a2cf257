package com.example.app

import androidx.multidex.MultiDexApplication

import com.google.firebase.FirebaseApp

class BTechApplication : MultiDexApplication() {

    override fun onCreate() {
        super.onCreate()
        // Initialize Firebase only if no app has been set up yet
        // This runs before any activity is created, so Firebase is ready before screens use it.
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this)
        }
    }
}
