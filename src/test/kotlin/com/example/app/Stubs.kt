package com.example.app

import com.example.stubs.StubServer
import java.io.File

/** The replacement server of stubs/ on 127.0.0.1, and the settings that point the app at it. */
object Stubs {
    val server: StubServer by lazy {
        StubServer(File("stubs/server/stub-data.json")).start().also {
            System.setProperty("btech.api.baseUrl", it.baseUrl)
            System.setProperty("btech.forms.baseUrl", it.baseUrl)
            System.setProperty("btech.sms.baseUrl", it.baseUrl)
        }
    }
}
