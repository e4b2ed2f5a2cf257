// Local replacement for the outside services the app talks to (the REST backend of ApiService, the form
// service of the enrolment and repair forms, the SMS gateway of AfricaTalkingApi), for runs and tests.
// One JDK HTTP server on 127.0.0.1; state in memory, every answer computed from the request and that state.
package com.example.stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.Locale

/**
 * [dataFile]: the starting state (notice, secret code, scan token lifetime, task catalogue, user seeds).
 * Without one, the system property `stubs.data` or `stubs/server/stub-data.json` (if present) is read.
 */
class StubServer(dataFile: File? = null) {

    data class Notice(
        val message: String,
        val type: String = "INFO",
        val actionUrl: String? = null,
        val isActive: Boolean = true,
        val buttonText: String? = null
    )

    /** The Firebase stand-in's ID token, decoded. */
    data class TokenClaims(val uid: String, val email: String?, val name: String?, val phone: String? = null)

    data class FormPost(val formId: String, val contentType: String, val fields: Map<String, String>)
    data class SmsRecipient(val number: String, val status: String, val cost: String, val messageId: String)
    data class SmsMessage(
        val username: String, val from: String?, val to: String, val message: String,
        val apiKey: String?, val recipients: List<SmsRecipient>
    )
    data class VerificationUpload(
        val userUid: String, val documentType: String, val fileName: String?, val contentType: String?, val size: Int
    )
    data class Withdrawal(
        val id: Int, val amount: Double, val paymentMethod: String, val paymentDetails: Map<String, String>,
        var status: String, val requestDate: String, var processedDate: String?, val transactionRef: String
    )

    private class UserTask(val task: JsonObject, var status: String, var progress: Int, val startedDate: LocalDate,
                           var completedDate: String?)

    private class User(val id: Int, val uid: String, var email: String, var fullName: String, var phone: String,
                       val memberSince: String, val referralCode: String, var referredBy: String?, var verified: Boolean) {
        val tasks = linkedMapOf<Int, UserTask>()
        val withdrawals = mutableListOf<Withdrawal>()
    }

    private class Req(val ex: HttpExchange, val method: String, val path: String, val body: ByteArray) {
        val contentType: String get() = ex.requestHeaders.getFirst("Content-Type") ?: ""
        val query: Map<String, String> get() = decodeForm(ex.requestURI.rawQuery ?: "")
        fun text() = String(body, Charsets.UTF_8)
        fun json(): JsonObject = JsonParser.parseString(text().ifBlank { "{}" }).asJsonObject
    }

    private class Reply(val code: Int, val body: Any?, val contentType: String = "application/json; charset=utf-8")

    private val gson: Gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()
    private val random = SecureRandom()
    private var server: HttpServer? = null

    private var notice: Notice? = null
    private var secretCode: String? = null
    private var scanTokenTtlSeconds = 300L
    private val catalogue = linkedMapOf<Int, JsonObject>()
    private val seeds = mutableListOf<JsonObject>()
    private val users = linkedMapOf<String, User>()
    private val scanTokens = mutableMapOf<String, Pair<String, Instant>>()
    private val formPosts = mutableListOf<FormPost>()
    private val smsMessages = mutableListOf<SmsMessage>()
    private val uploads = mutableListOf<VerificationUpload>()
    private var nextWithdrawalId = 1
    private val requests = mutableListOf<String>()

    init {
        val file = dataFile ?: System.getProperty("stubs.data")?.let(::File)
            ?: File("stubs/server/stub-data.json").takeIf { it.isFile }
        file?.let { load(JsonParser.parseString(it.readText()).asJsonObject) }
    }

    private fun load(data: JsonObject) {
        data.obj("notice")?.let { n ->
            notice = Notice(n.str("message") ?: "", n.str("type") ?: "INFO", n.str("actionUrl"),
                n.bool("isActive") ?: false, n.str("buttonText"))
        }
        secretCode = data.str("secretCode")
        data.get("scanTokenTtlSeconds")?.takeUnless { it.isJsonNull }?.let { scanTokenTtlSeconds = it.asLong }
        data.getAsJsonArray("tasks")?.forEach { element ->
            val t = element.asJsonObject
            require(t.has("id") && t.str("title") != null && t.str("category") != null) { "task needs id, title, category: $t" }
            catalogue[t.get("id").asInt] = t
        }
        data.getAsJsonArray("users")?.forEach { seeds += it.asJsonObject }
    }

    // ---------------------------------------------------------------- lifecycle

    val port: Int get() = server?.address?.port ?: error("StubServer not started")
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    fun start(port: Int = 0): StubServer {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
        s.createContext("/") { ex -> handle(ex) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---------------------------------------------------------------- operator methods (what a back office sets)

    @Synchronized fun setNotice(message: String, type: String = "INFO", actionUrl: String? = null,
                                isActive: Boolean = true, buttonText: String? = null) {
        notice = Notice(message, type, actionUrl, isActive, buttonText)
    }

    @Synchronized fun clearNotice() { notice = null }

    @Synchronized fun setSecretCode(code: String?) { secretCode = code }

    @Synchronized fun setScanTokenTtlSeconds(seconds: Long) { scanTokenTtlSeconds = seconds }

    /** Review result of a user's task ("In Progress", "Under Review", "Completed", "Rejected"). */
    @Synchronized fun setTaskReviewStatus(userUid: String, taskId: Int, status: String) {
        val user = users[userUid] ?: throw IllegalArgumentException("no user $userUid")
        val task = catalogue[taskId] ?: throw IllegalArgumentException("no task $taskId")
        val userTask = user.tasks.getOrPut(taskId) { UserTask(task, status, 0, LocalDate.now(), null) }
        review(userTask, status)
    }

    @Synchronized fun setWithdrawalStatus(userUid: String, withdrawalId: Int, status: String) {
        val w = users[userUid]?.withdrawals?.firstOrNull { it.id == withdrawalId }
            ?: throw IllegalArgumentException("no withdrawal $withdrawalId for $userUid")
        w.status = status
        w.processedDate = if (status == "Pending") null else now()
    }

    @Synchronized fun setUserVerified(userUid: String, verified: Boolean) {
        (users[userUid] ?: throw IllegalArgumentException("no user $userUid")).verified = verified
    }

    /** Creates a user as provisioning does (for tests that start past the home screen). */
    @Synchronized fun addUser(uid: String, email: String, fullName: String, phone: String = "") {
        if (uid !in users) createUser(TokenClaims(uid, email, fullName, phone))
    }

    // ---------------------------------------------------------------- readers (what was recorded)

    /** Every request received, as "METHOD /path", in order. */
    @Synchronized fun requests(): List<String> = requests.toList()
    @Synchronized fun formPosts(): List<FormPost> = formPosts.toList()
    @Synchronized fun smsMessages(): List<SmsMessage> = smsMessages.toList()
    @Synchronized fun verificationUploads(): List<VerificationUpload> = uploads.toList()
    @Synchronized fun userUids(): List<String> = users.keys.toList()
    @Synchronized fun withdrawals(userUid: String): List<Withdrawal> = users[userUid]?.withdrawals?.map { it.copy() } ?: emptyList()
    @Synchronized fun taskStatus(userUid: String, taskId: Int): String? = users[userUid]?.tasks?.get(taskId)?.status
    @Synchronized fun isUserVerified(userUid: String): Boolean = users[userUid]?.verified == true
    @Synchronized fun availableBalance(userUid: String): Double =
        users[userUid]?.let { earnings(it)["availableBalance"] as Double } ?: 0.0

    // ---------------------------------------------------------------- HTTP plumbing

    private fun handle(ex: HttpExchange) {
        val reply = try {
            val req = Req(ex, ex.requestMethod.uppercase(), ex.requestURI.path.trimStart('/'), ex.requestBody.readBytes())
            synchronized(this) { requests += "${req.method} /${req.path}"; route(req) }
        } catch (e: Exception) {
            if (e is IllegalStateException || e is com.google.gson.JsonParseException || e is NumberFormatException ||
                e is UnsupportedOperationException) fail(400, "Bad request: ${e.message}")
            else fail(500, "Server error: ${e.message}")
        }
        val bytes = when (val body = reply.body) {
            null -> ByteArray(0)
            is String -> body.toByteArray()
            else -> gson.toJson(body).toByteArray()
        }
        ex.responseHeaders.set("Content-Type", reply.contentType)
        ex.sendResponseHeaders(reply.code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) ex.responseBody.use { it.write(bytes) }
        ex.close()
    }

    private fun route(r: Req): Reply {
        val p = r.path
        return when {
            p == "api/public/notice" -> if (r.method == "GET") publicNotice() else fail(405, "Method not allowed")
            p == "version1/messaging" -> if (r.method == "POST") sendSms(r) else fail(405, "Method not allowed")
            FORM_PATH.matches(p) -> if (r.method == "POST") formPost(r, FORM_PATH.find(p)!!.groupValues[1])
                                    else fail(405, "Method not allowed")
            p == "api/auth/redeem-scan-token" && r.method == "POST" -> redeemScanToken(r)
            p.startsWith("api/") -> api(r, p)
            else -> fail(404, "Not found: /$p")
        }
    }

    private fun api(r: Req, p: String): Reply {
        val claims = bearerClaims(r) ?: return fail(401, "Authentication failed - invalid or missing token")
        val m = r.method
        if (m == "GET" && p == "api/auth/provision") return provision(claims)
        if (m == "POST" && p == "api/auth/register") return register(claims, r.json())
        val user = users[claims.uid] ?: return fail(404, "User not provisioned")
        ACCEPT_PATH.find(p)?.let { return if (m == "POST") acceptTask(user, it.groupValues[1]) else fail(405, "Method not allowed") }
        return when ("$m $p") {
            "GET api/user/profile" -> profile(user)
            "POST api/user/verify" -> verificationUpload(user, r)
            "POST api/user/verify/code" -> verifyCode(user, r.json())
            "GET api/earnings/summary" -> ok("earnings" to earnings(user))
            "GET api/tasks/available" -> ok("tasks" to availableTasks(user, r.query))
            "GET api/tasks/daily" -> dailyTask(user)
            "GET api/tasks/my-tasks" -> ok("tasks" to user.tasks.values.map { myTask(it) })
            "POST api/withdrawals/request" -> requestWithdrawal(user, r.json())
            "GET api/withdrawals/history" -> ok("withdrawals" to user.withdrawals.reversed().map { withdrawalItem(it) })
            "POST api/auth/generate-scan-token" -> generateScanToken(user)
            else -> fail(404, "Not found: /$p")
        }
    }

    private fun ok(vararg fields: Pair<String, Any?>) = Reply(200, linkedMapOf<String, Any?>("success" to true) + fields)

    /** A refusal: HTTP [code] with success=false and the reason in both message and error. */
    private fun fail(code: Int, reason: String, vararg extra: Pair<String, Any?>) =
        Reply(code, linkedMapOf<String, Any?>("success" to false, "message" to reason, "error" to reason) + extra)

    /** A business refusal the app shows as it is (its repository reads `error` when success is false). */
    private fun refuse(reason: String, vararg extra: Pair<String, Any?>) = fail(200, reason, *extra)

    // ---------------------------------------------------------------- auth

    private fun bearerClaims(r: Req): TokenClaims? {
        val header = r.ex.requestHeaders.getFirst("Authorization") ?: return null
        if (!header.startsWith("Bearer ", ignoreCase = true)) return null
        return parseIdToken(header.substring(7).trim())
    }

    // ---------------------------------------------------------------- notice

    private fun publicNotice(): Reply {
        val n = notice
        val body = mapOf(
            "success" to (n != null),
            "message" to if (n != null) "Notice loaded" else "No notice",
            "notice" to mapOf(
                "message" to (n?.message ?: ""), "type" to (n?.type ?: "NONE"), "actionUrl" to n?.actionUrl,
                "isActive" to (n?.isActive ?: false), "buttonText" to n?.buttonText
            )
        )
        return Reply(200, body)
    }

    // ---------------------------------------------------------------- users

    private fun createUser(claims: TokenClaims): User {
        val email = claims.email ?: ""
        val user = User(users.size + 1, claims.uid, email, claims.name ?: email.substringBefore('@'), claims.phone ?: "",
            LocalDate.now().toString(), newReferralCode(), null, false)
        users[claims.uid] = user
        seeds.firstOrNull { it.str("uid") == claims.uid || (email.isNotEmpty() && it.str("email").equals(email, true)) }?.let { seed ->
            seed.str("phone")?.let { user.phone = it }
            seed.str("fullName")?.let { user.fullName = it }
            user.verified = seed.bool("verified") ?: false
            seed.getAsJsonArray("tasks")?.forEach {
                val t = it.asJsonObject
                val taskId = t.get("taskId").asInt
                val task = catalogue[taskId] ?: throw IllegalArgumentException("seed names unknown task $taskId")
                review(user.tasks.getOrPut(taskId) { UserTask(task, "In Progress", 0, LocalDate.now(), null) },
                    t.str("status") ?: "In Progress")
            }
        }
        return user
    }

    private fun newReferralCode(): String {
        while (true) {
            val code = "BT" + (1..6).map { CODE_CHARS[random.nextInt(CODE_CHARS.length)] }.joinToString("")
            if (users.values.none { it.referralCode == code }) return code
        }
    }

    private fun provision(claims: TokenClaims): Reply {
        val existing = users[claims.uid]
        if (existing != null) return ok("message" to "Welcome back, ${existing.fullName}")
        val user = createUser(claims)
        return ok("message" to "Account provisioned for ${user.fullName}")
    }

    private fun register(claims: TokenClaims, body: JsonObject): Reply {
        val email = body.str("email")?.trim().orEmpty()
        val fullName = body.str("fullName")?.trim().orEmpty()
        if (email.isEmpty() || fullName.isEmpty()) return fail(400, "email and fullName are required")
        if (body.str("firebaseUid") != claims.uid) return fail(400, "firebaseUid does not match the signed-in user")
        val user = users[claims.uid] ?: createUser(TokenClaims(claims.uid, email, fullName))
        user.email = email
        user.fullName = fullName
        user.phone = body.str("phone")?.trim().orEmpty()
        body.str("referralCode")?.let { code ->
            if (user.referredBy == null && code != user.referralCode && users.values.any { it.referralCode == code }) user.referredBy = code
        }
        return ok("message" to "Registered ${user.fullName}")
    }

    private fun profile(u: User): Reply {
        val e = earnings(u)
        return ok("user" to linkedMapOf(
            "id" to u.id, "email" to u.email, "phone" to u.phone, "fullName" to u.fullName, "isVerified" to u.verified,
            "rating" to e["userRating"], "totalEarnings" to e["totalEarnings"], "availableBalance" to e["availableBalance"],
            "completedTasks" to e["completedTasks"], "memberSince" to u.memberSince, "referralCode" to u.referralCode,
            "totalReferrals" to users.values.count { it.referredBy == u.referralCode }
        ))
    }

    private fun verificationUpload(u: User, r: Req): Reply {
        if (!r.contentType.startsWith("multipart/form-data", ignoreCase = true)) return fail(400, "multipart/form-data expected")
        val parts = parseMultipart(r)
        val doc = parts.firstOrNull { it.name == "document" }
        if (doc == null || doc.data.isEmpty()) return fail(400, "document is required")
        val type = parts.firstOrNull { it.name == "documentType" }?.let { String(it.data, Charsets.UTF_8) }
        if (type.isNullOrBlank()) return fail(400, "documentType is required")
        uploads += VerificationUpload(u.uid, type, doc.fileName, doc.contentType, doc.data.size)
        u.verified = true // the app's repository treats an accepted upload as auto-verified
        return ok("message" to "Your $type was received and your account is now verified.")
    }

    private fun verifyCode(u: User, body: JsonObject): Reply {
        val code = body.str("secretCode")?.trim().orEmpty()
        val expected = secretCode ?: return refuse("Code verification is not available right now")
        if (code.isEmpty() || code != expected) return refuse("Invalid verification code")
        u.verified = true
        return ok("message" to "Code accepted. Your account is now verified.")
    }

    // ---------------------------------------------------------------- tasks and earnings

    private fun UserTask.payment(): Double = task.num("payment") ?: task.num("payout") ?: 0.0

    private fun review(t: UserTask, status: String) {
        t.status = status
        when (status) {
            "Completed" -> { t.progress = 100; t.completedDate = now() }
            "Under Review" -> { t.progress = 100; t.completedDate = null }
            "In Progress" -> t.completedDate = null
        }
    }

    private fun slotsLeft(taskId: Int, task: JsonObject): Int? =
        task.num("tasksAvailable")?.toInt()?.let { total -> maxOf(0, total - users.values.count { taskId in it.tasks }) }

    private fun deadline(task: JsonObject, from: LocalDate): String? =
        task.num("durationDays")?.let { from.plusDays(it.toLong()).toString() } ?: task.str("deadline")

    private fun availableTasks(u: User, q: Map<String, String>): List<JsonObject> =
        catalogue.filter { (id, t) ->
            val pay = t.num("payment") ?: t.num("payout") ?: 0.0
            id !in u.tasks && slotsLeft(id, t) != 0 &&
                (q["category"]?.let { it.equals(t.str("category"), true) } ?: true) &&
                (q["difficulty"]?.let { it.equals(t.str("difficulty"), true) } ?: true) &&
                (q["minPayment"]?.let { pay >= it.toDouble() } ?: true) &&
                (q["maxPayment"]?.let { pay <= it.toDouble() } ?: true)
        }.map { (id, t) -> taskItem(id, t) }

    private fun taskItem(id: Int, t: JsonObject): JsonObject = t.deepCopy().apply {
        remove("durationDays")
        deadline(t, LocalDate.now())?.let { addProperty("deadline", it) }
        slotsLeft(id, t)?.let { addProperty("tasksAvailable", it) }
        addProperty("isCompleted", false)
    }

    private fun dailyTask(u: User): Reply {
        val open = availableTasks(u, emptyMap())
        if (open.isEmpty()) return ok("task" to null, "message" to "No daily task available")
        return ok("task" to open[LocalDate.now().dayOfYear % open.size], "message" to "Today's task")
    }

    private fun acceptTask(u: User, idText: String): Reply {
        val id = idText.toIntOrNull() ?: return fail(400, "Invalid task id")
        val task = catalogue[id] ?: return fail(404, "Task not found")
        if (id in u.tasks) return refuse("You have already accepted this task")
        if (task.bool("requiresVerification") == true && !u.verified) return refuse("This task requires a verified account")
        if (slotsLeft(id, task) == 0) return refuse("No places left for this task")
        u.tasks[id] = UserTask(task, "In Progress", 0, LocalDate.now(), null)
        return ok("message" to "Task accepted: ${task.str("title")}. You can find it under My Tasks.")
    }

    private fun myTask(t: UserTask) = linkedMapOf(
        "taskId" to t.task.get("id").asInt, "title" to t.task.str("title"), "status" to t.status,
        "progress" to t.progress, "payment" to t.payment(),
        "deadline" to (deadline(t.task, t.startedDate) ?: t.startedDate.plusDays(7).toString()),
        "startedDate" to t.startedDate.toString(), "completedDate" to t.completedDate
    )

    private fun earnings(u: User): Map<String, Any> {
        val done = u.tasks.values.filter { it.status == "Completed" }
        val rejected = u.tasks.values.count { it.status == "Rejected" }
        val total = done.sumOf { it.payment() }
        val withdrawn = u.withdrawals.filter { it.status != "Rejected" && it.status != "Failed" }.sumOf { it.amount }
        return linkedMapOf(
            "totalEarnings" to round2(total),
            "availableBalance" to round2(total - withdrawn),
            "pendingEarnings" to round2(u.tasks.values.filter { it.status == "Under Review" }.sumOf { it.payment() }),
            "completedTasks" to done.size,
            "userRating" to if (done.size + rejected == 0) 0.0 else Math.round(50.0 * done.size / (done.size + rejected)) / 10.0
        )
    }

    // ---------------------------------------------------------------- withdrawals

    private fun requestWithdrawal(u: User, body: JsonObject): Reply {
        val amount = body.num("amount") ?: return fail(400, "amount is required")
        val method = body.str("paymentMethod")?.trim().orEmpty()
        if (method.isEmpty()) return fail(400, "paymentMethod is required")
        if (amount.isNaN() || amount <= 0) return refuse("Enter an amount above zero")
        val available = earnings(u)["availableBalance"] as Double
        if (amount > available + 1e-9) {
            return refuse("Insufficient balance: available KES ${String.format(Locale.ROOT, "%.2f", available)}")
        }
        val details = body.obj("paymentDetails")?.entrySet()?.associate { it.key to it.value.asString } ?: emptyMap()
        val w = Withdrawal(nextWithdrawalId++, round2(amount), method, details, "Pending", now(), null, "WD" + hex(5).uppercase())
        u.withdrawals += w
        return ok("message" to "Withdrawal of KES ${String.format(Locale.ROOT, "%.2f", w.amount)} via $method requested (ref ${w.transactionRef}).",
            "withdrawalId" to w.id, "transactionRef" to w.transactionRef)
    }

    private fun withdrawalItem(w: Withdrawal) = linkedMapOf(
        "id" to w.id, "amount" to w.amount, "paymentMethod" to w.paymentMethod, "status" to w.status,
        "requestDate" to w.requestDate, "processedDate" to w.processedDate
    )

    // ---------------------------------------------------------------- scan tokens

    private fun generateScanToken(u: User): Reply {
        val token = hex(16)
        val expiresAt = Instant.now().plusSeconds(scanTokenTtlSeconds)
        scanTokens[token] = u.uid to expiresAt
        return ok("tempToken" to token, "expiresAt" to expiresAt.toString(), "error" to null)
    }

    private fun redeemScanToken(r: Req): Reply {
        val token = r.json().str("scanToken")?.trim().orEmpty()
        val (uid, expiresAt) = scanTokens[token] ?: return refuse("Invalid scan token", "firebaseUid" to null)
        if (!Instant.now().isBefore(expiresAt)) return refuse("Scan token has expired", "firebaseUid" to null)
        scanTokens.remove(token) // one use; an expired token keeps its answer
        return ok("firebaseUid" to uid, "message" to "Scan token accepted", "error" to null)
    }

    // ---------------------------------------------------------------- form service

    private fun formPost(r: Req, formId: String): Reply {
        val fields: Map<String, String> = if (r.contentType.contains("json", ignoreCase = true)) {
            r.json().entrySet().associate { (k, v) -> k to if (v.isJsonPrimitive) v.asString else v.toString() }
        } else decodeForm(r.text())
        if (fields.values.all { it.isBlank() }) return Reply(422, mapOf("ok" to false, "error" to "Empty form submission"))
        fields["email"]?.let { if (!EMAIL.matches(it.trim())) return Reply(422, mapOf("ok" to false, "error" to "email should be an email")) }
        formPosts += FormPost(formId, r.contentType, fields)
        return Reply(200, mapOf("ok" to true, "next" to "/f/$formId/thanks"))
    }

    // ---------------------------------------------------------------- SMS gateway

    private fun sendSms(r: Req): Reply {
        val form = decodeForm(r.text())
        val username = form["username"]
        val to = form["to"]
        val message = form["message"]
        for ((name, value) in listOf("username" to username, "to" to to, "message" to message)) {
            if (value.isNullOrBlank()) return Reply(400, "Request is missing required form field '$name'", "text/plain")
        }
        // Here each 160 characters count as one more segment, whatever the characters. In standard
        // SMS concatenation each part of a long message holds 153 GSM characters, and fewer when
        // the text needs Unicode, so a real send of a long or non-Latin message uses more segments
        // than counted here.
        val segments = maxOf(1, (message!!.length + 159) / 160)
        val recipients = to!!.split(',').map { it.trim() }.filter { it.isNotEmpty() }.map { raw ->
            val number = kenyanNumber(raw)
            if (number != null) SmsRecipient(number, "Success", "KES " + String.format(Locale.ROOT, "%.4f", 0.8 * segments), "ATXid_" + hex(12))
            else SmsRecipient(raw, "InvalidPhoneNumber", "0", "None")
        }
        // The apiKey header is only recorded and never checked, so any key, or none, is accepted.
        // The real gateway refuses a request whose apiKey and username do not authenticate.
        smsMessages += SmsMessage(username!!, form["from"], to, message, r.ex.requestHeaders.getFirst("apiKey"), recipients)
        val sent = recipients.filter { it.status == "Success" }
        val cost = 0.8 * segments * sent.size
        return Reply(201, mapOf("SMSMessageData" to mapOf(
            "Message" to "Sent to ${sent.size}/${recipients.size} Total Cost: KES ${String.format(Locale.ROOT, "%.4f", cost)}",
            "Recipients" to recipients.map {
                // Only two outcomes occur here: Success with 101 and InvalidPhoneNumber with 403.
                // The real gateway can also report other statuses per recipient, such as a queued
                // send, insufficient balance or a blacklisted number.
                linkedMapOf("statusCode" to if (it.status == "Success") 101 else 403, "number" to it.number,
                    "status" to it.status, "cost" to it.cost, "messageId" to it.messageId)
            }
        )))
    }

    // ---------------------------------------------------------------- helpers

    private class Part(val name: String, val fileName: String?, val contentType: String?, val data: ByteArray)

    private fun parseMultipart(r: Req): List<Part> {
        val boundary = Regex("boundary=\"?([^\";]+)\"?").find(r.contentType)?.groupValues?.get(1) ?: return emptyList()
        val text = String(r.body, Charsets.ISO_8859_1) // one char per byte, so file bytes survive
        return text.split("--$boundary").mapNotNull { chunk ->
            val split = chunk.indexOf("\r\n\r\n")
            if (split < 0) return@mapNotNull null
            val headers = chunk.substring(0, split)
            val name = Regex("\\bname=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: return@mapNotNull null
            Part(name, Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1),
                Regex("(?i)content-type:\\s*([^\\r\\n]+)").find(headers)?.groupValues?.get(1)?.trim(),
                chunk.substring(split + 4).removeSuffix("\r\n").toByteArray(Charsets.ISO_8859_1))
        }
    }

    private fun hex(bytes: Int) = ByteArray(bytes).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun now(): String = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"))

    private fun round2(x: Double) = Math.round(x * 100) / 100.0

    companion object {
        private val FORM_PATH = Regex("^f/([^/]+)$")
        private val ACCEPT_PATH = Regex("^api/tasks/([^/]+)/accept$")
        private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
        private val KENYAN_MOBILE = Regex("^(?:\\+254|254|0)([17]\\d{8})$")
        private val E164 = Regex("^\\+[1-9]\\d{7,14}$")
        private const val CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

        /**
         * The Firebase stand-in's ID token (stubs/firebase FirebaseAuth.kt): "local." + base64url of the JSON
         * {"uid","email","name","phone"}.
         * Kept in this one function so the format can follow the stand-in.
         */
        fun parseIdToken(token: String): TokenClaims? {
            // Real Firebase ID tokens are JWTs signed by Google, and a backend checks their
            // signature, expiry and audience. This accepts any token that starts with "local." and
            // whose base64url remainder is JSON with a non-blank uid, with none of those checks.
            // Any decoding or parsing error gives null, which api() answers with 401.
            if (!token.startsWith("local.")) return null
            return try {
                val payload = String(Base64.getUrlDecoder().decode(token.removePrefix("local.")), Charsets.UTF_8)
                val json = JsonParser.parseString(payload).asJsonObject
                json.str("uid")?.takeIf { it.isNotBlank() }
                    ?.let { TokenClaims(it, json.str("email"), json.str("name"), json.str("phone")) }
            } catch (e: Exception) {
                null
            }
        }

        /** A Kenyan mobile number in +254 form, or any other number already in international (E.164) form. */
        fun kenyanNumber(raw: String): String? {
            val number = raw.replace(Regex("[\\s-]"), "")
            return KENYAN_MOBILE.find(number)?.let { "+254" + it.groupValues[1] } ?: number.takeIf { E164.matches(it) }
        }

        private fun decodeForm(body: String): Map<String, String> =
            body.split('&').filter { it.isNotEmpty() }.associate { pair ->
                val key = pair.substringBefore('=')
                val value = if ('=' in pair) pair.substringAfter('=') else ""
                URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
            }

        private fun JsonObject.str(name: String): String? = get(name)?.takeUnless { it.isJsonNull }?.asString
        private fun JsonObject.num(name: String): Double? = get(name)?.takeUnless { it.isJsonNull }?.asDouble
        private fun JsonObject.bool(name: String): Boolean? = get(name)?.takeUnless { it.isJsonNull }?.asBoolean
        private fun JsonObject.obj(name: String): JsonObject? = get(name)?.takeIf { it.isJsonObject }?.asJsonObject
    }
}
