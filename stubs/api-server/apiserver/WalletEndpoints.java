/*
 * Part of the REST server stand-in (see ApiServer): the wallet. The receive address and its QR image, fee estimates,
 * sending Notes, transaction history and detail, printed notes (their claim codes drawn as QR images with zxing) and
 * claiming them. Its state (transactions, printed notes) lives in one Wallet per server, which ChallengeEndpoints
 * (registered from here) pays through. Claim codes are "claim:<claim_note_id>", with ":secure" appended when the note
 * has a passcode (the app's AppUtils.extractClaimId/isSecureAddress read this format).
 */
package apiserver;

import apiserver.ApiServer.Reply;
import apiserver.ApiServer.Request;
import apiserver.Store.User;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class WalletEndpoints {

    /** The network fee of one transfer: a send, or one claim of a printed note. */
    static final double FEE = 0.0001;
    /** The smallest amount to send or print (the app's MyApp pref_min_amt default). */
    static final double MIN_AMOUNT = 0.0006;

    private static final Map<Store, Wallet> WALLETS = new WeakHashMap<>();

    private WalletEndpoints() {
    }

    /** One side of a transfer, as one user's history shows it (the app's TransactionData). */
    static final class Transaction {
        String id;
        String userId;
        String type;
        double amount;
        double fee;
        String address;
        String otherName;
        String otherUserId;
        String processType;
        String comment;
        String date;
        double balanceAfter;
        String hash;
        String explorerUrl;
    }

    /** A printed note (the app's ClaimNote): scanCount claims of perClaim each, until it expires. */
    static final class Note {
        String id;
        String ref;
        String ownerId;
        double amount;
        double perClaim;
        double fee;
        int noteCount;
        int scanCount;
        int scansLeft;
        String expiryDate;
        long expiresAt;
        String comment;
        String imageUrl;
        String printImageUrl;
        String passcode;
        String encryptedPasscode;
        String addedDate;
        String claimedBy = "";
        String claimedDate = "";
        String claimedAddress = "";
        boolean refunded;
        final Set<String> claimers = new HashSet<>();

        String code() {
            return "claim:" + id + (passcode.isEmpty() ? "" : ":secure");
        }

        String status() {
            if (scansLeft == 0) {
                return "Claimed";
            }
            if (System.currentTimeMillis() > expiresAt) {
                return "Expired";
            }
            return scansLeft < scanCount ? "In-process" : "Created";
        }
    }

    /** The wallet's state for one server: every user's transactions and the printed notes. */
    static final class Wallet {
        final ApiServer server;
        final Store store;
        final List<Transaction> transactions = new ArrayList<>();
        final Map<String, Note> notes = new LinkedHashMap<>();
        final Map<String, String> addressQr = new HashMap<>();
        /** Other areas' settlements that pay out over time (ChallengeEndpoints' rewards). */
        final List<Runnable> settlers = new ArrayList<>();
        private final SecureRandom random = new SecureRandom();
        private int lastTransaction;
        private int lastNote;

        Wallet(ApiServer server) {
            this.server = server;
            this.store = server.store;
        }

        User userByAddress(String address) {
            for (User user : store.users) {
                if (user.walletAddress != null && user.walletAddress.equals(address)) {
                    return user;
                }
            }
            return null;
        }

        /** Takes amount + fee from the user (the caller checked the balance) and records it, type "DR". */
        Transaction debit(User user, double amount, double fee, User other, String address, String processType,
                String comment, String hash) {
            user.balance = round(user.balance - amount - fee);
            return record(user, "DR", amount, fee, other, address, processType, comment, hash);
        }

        /** Gives the amount to the user and records it, type "CR". */
        Transaction credit(User user, double amount, User other, String address, String processType, String comment,
                String hash) {
            user.balance = round(user.balance + amount);
            return record(user, "CR", amount, 0, other, address, processType, comment, hash);
        }

        private Transaction record(User user, String type, double amount, double fee, User other, String address,
                String processType, String comment, String hash) {
            Transaction transaction = new Transaction();
            transaction.id = String.valueOf(++lastTransaction);
            transaction.userId = user.userId;
            transaction.type = type;
            transaction.amount = amount;
            transaction.fee = fee;
            transaction.address = address == null ? "" : address;
            transaction.otherName = other == null ? "" : displayName(other);
            transaction.otherUserId = other == null ? "" : other.userId;
            transaction.processType = processType;
            transaction.comment = comment == null ? "" : comment;
            transaction.date = now();
            transaction.balanceAfter = user.balance;
            transaction.hash = hash;
            transaction.explorerUrl = explorerPage(hash);
            transactions.add(transaction);
            return transaction;
        }

        /** A new transfer hash, shared by both sides' records. */
        String newHash() {
            StringBuilder hash = new StringBuilder();
            for (int i = 0; i < 64; i++) {
                hash.append("0123456789abcdef".charAt(random.nextInt(16)));
            }
            return hash.toString();
        }

        /** The explorer link of a transfer: a small page kept as a file, made once per hash. */
        private String explorerPage(String hash) {
            for (Transaction transaction : transactions) {
                if (transaction.hash.equals(hash)) {
                    return transaction.explorerUrl;
                }
            }
            String page = "<!DOCTYPE html><html><body><h3>Notes explorer</h3><p>Transaction " + hash
                    + "</p><p>Confirmed " + now() + " UTC</p></body></html>";
            return server.fileUrl(store.addFile(page.getBytes(StandardCharsets.UTF_8)));
        }

        /** Settles what time has decided (expired notes, ended challenges) before a call reads or moves balances. */
        void settle() {
            settleExpiredNotes();
            for (Runnable settler : settlers) {
                settler.run();
            }
        }

        /** Gives back what expired notes still hold to their printers, once. */
        void settleExpiredNotes() {
            for (Note note : notes.values()) {
                if (!note.refunded && note.scansLeft > 0 && "Expired".equals(note.status())) {
                    note.refunded = true;
                    User owner = store.user(note.ownerId);
                    if (owner != null) {
                        credit(owner, round(note.perClaim * note.scansLeft), null, owner.walletAddress, "Refund",
                                "Expired note " + note.ref, newHash());
                    }
                }
            }
        }

        String newNoteId() {
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                id.append("abcdefghijklmnopqrstuvwxyz0123456789".charAt(random.nextInt(36)));
            }
            return id.toString();
        }

        int nextNoteNumber() {
            return ++lastNote;
        }
    }

    /** The wallet of the server that owns the store (for other areas that move balances, e.g. tips). */
    static synchronized Wallet of(Store store) {
        return WALLETS.get(store);
    }

    static void register(ApiServer server) {
        Wallet wallet = new Wallet(server);
        synchronized (WalletEndpoints.class) {
            WALLETS.put(server.store, wallet);
        }
        Store store = server.store;

        // The user's address and a QR image of it (the text is the address itself, as the scanner's send mode reads it).
        server.on("receive_coin", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            String url = wallet.addressQr.get(user.walletAddress);
            if (url == null) {
                url = server.fileUrl(store.addFile(qrPng(user.walletAddress, 400)));
                wallet.addressQr.put(user.walletAddress, url);
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("address_hash", user.walletAddress);
            info.put("qr_image_url", url);
            return Reply.ok(List.of(info));
        });

        // What sending amount to to_address costs: the fee, the total and the balance left.
        server.on("get_estimated_transaction_fee", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Double amount = request.param("amount").trim().isEmpty() ? Double.valueOf(0) : amount(request, "amount");
            if (amount == null) {
                return Reply.fail("0", "Please enter a valid amount");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("exist_balance", format(user.balance));
            info.put("remaining_bal", format(round(user.balance - amount - FEE)));
            info.put("amount_to_send", format(amount));
            info.put("txn_fee", format(FEE));
            info.put("total_amount", format(round(amount + FEE)));
            info.put("max_amount_to_send", format(Math.max(0, round(user.balance - FEE))));
            return Reply.ok(List.of(info));
        });

        // Moves amount from the sender to the owner of address; the sender also pays the fee.
        server.on("send_coin", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Double amount = amount(request, "amount");
            if (amount == null || amount <= 0) {
                return Reply.fail("0", "Please enter a valid amount");
            }
            if (amount + 1e-12 < MIN_AMOUNT) {
                return Reply.fail("0", "The minimum amount is " + format(MIN_AMOUNT) + " N");
            }
            String address = request.param("address").trim();
            User to = wallet.userByAddress(address);
            if (to == null) {
                return Reply.fail("0", "No wallet has the address " + address);
            }
            if (to == user) {
                return Reply.fail("0", "You can't send Notes to your own address");
            }
            if (round(amount + FEE) > user.balance + 1e-12) {
                return Reply.fail("0", "You don't have enough balance to send " + format(amount) + " N plus the fee of "
                        + format(FEE) + " N");
            }
            String hash = wallet.newHash();
            String description = request.param("description").trim();
            wallet.debit(user, amount, FEE, to, to.walletAddress, "Send", description, hash);
            wallet.credit(to, amount, user, user.walletAddress, "Send", description, hash);
            return Reply.ok(null).message(format(amount) + " N sent to " + displayName(to));
        });

        // The user's transactions, newest first, rec_count a page.
        server.on("transaction_history", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            List<Object> mine = new ArrayList<>();
            for (int i = wallet.transactions.size() - 1; i >= 0; i--) {
                Transaction transaction = wallet.transactions.get(i);
                if (transaction.userId.equals(user.userId)) {
                    mine.add(transactionJson(transaction));
                }
            }
            int page = number(request.param("page_index"), 1);
            int size = Math.min(100, number(request.param("rec_count"), 20));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_recent_transaction", page(mine, page, size));
            return paged(Reply.ok(data), mine.size(), page, size);
        });

        server.on("get_transaction_detail", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            for (Transaction transaction : wallet.transactions) {
                if (transaction.id.equals(request.param("transaction_id")) && transaction.userId.equals(user.userId)) {
                    return Reply.ok(transactionJson(transaction));
                }
            }
            return Reply.fail("0", "This transaction was not found");
        });

        // Prints note_count notes of scan_count claims each; the printer pays every claim and its fee now.
        server.on("print_notes", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Double amount = amount(request, "amount");
            if (amount == null || amount <= 0) {
                return Reply.fail("0", "Please enter a valid amount");
            }
            if (amount + 1e-12 < MIN_AMOUNT) {
                return Reply.fail("0", "The minimum amount is " + format(MIN_AMOUNT) + " N");
            }
            int noteCount = number(request.param("note_count"), 0);
            int scanCount = number(request.param("scan_count"), 0);
            if (noteCount < 1 || scanCount < 1 || noteCount > 100 || scanCount > 100) {
                return Reply.fail("0", "Please choose the number of notes and of scans");
            }
            boolean secure = "Yes".equalsIgnoreCase(request.param("set_passcode"));
            String passcode = secure ? request.param("passcode").trim() : "";
            if (secure && passcode.length() != 6) {
                return Reply.fail("0", "The passcode must have 6 characters");
            }
            Date expiry = parseDate(request.param("expiry_date").trim());
            if (expiry == null || expiry.getTime() <= System.currentTimeMillis()) {
                return Reply.fail("0", "Please choose an expiry date in the future");
            }
            // One note of several scans splits its amount between them; several notes each hold the amount.
            double perClaim = round(noteCount > 1 ? amount : amount / scanCount);
            int claims = noteCount * scanCount;
            double total = round(perClaim * claims);
            double fees = round(FEE * claims);
            if (total + fees > user.balance + 1e-12) {
                return Reply.fail("0", "You don't have enough balance: printing costs " + format(total + fees)
                        + " N with fees");
            }
            byte[] image = request.files.get("image");
            String imageUrl = image == null || image.length == 0 ? "" : server.fileUrl(store.addFile(image));
            List<Object> printed = new ArrayList<>();
            for (int i = 0; i < noteCount; i++) {
                Note note = new Note();
                note.id = wallet.newNoteId();
                note.ref = String.format(Locale.US, "NOTE-%06d", wallet.nextNoteNumber());
                note.ownerId = user.userId;
                note.amount = amount;
                note.perClaim = perClaim;
                note.fee = FEE;
                note.noteCount = noteCount;
                note.scanCount = scanCount;
                note.scansLeft = scanCount;
                note.expiryDate = request.param("expiry_date").trim();
                note.expiresAt = expiry.getTime();
                note.comment = request.param("comment").trim();
                note.imageUrl = imageUrl;
                note.passcode = passcode;
                note.encryptedPasscode = passcode.isEmpty() ? "" : server.encode(passcode);
                note.addedDate = now();
                // A note with the printer's picture is drawn later: Pending (no print image) until claim_note_detail.
                note.printImageUrl = imageUrl.isEmpty() ? server.fileUrl(store.addFile(qrPng(note.code(), 500))) : null;
                wallet.notes.put(note.id, note);
                printed.add(noteJson(note));
            }
            String comment = request.param("comment").trim();
            wallet.debit(user, total, fees, null, user.walletAddress, "Print", noteCount
                    + (noteCount == 1 ? " note" : " notes") + " printed" + (comment.isEmpty() ? "" : ": " + comment),
                    wallet.newHash());
            return Reply.ok(printed).message(noteCount == 1 ? "Your note is ready" : "Your notes are ready");
        });

        // The printer's notes whose status is in the comma-separated status filter (all when empty), newest first.
        server.on("claim_notes_list", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Set<String> statuses = new HashSet<>();
            for (String status : request.param("status").split(",")) {
                if (!status.trim().isEmpty()) {
                    statuses.add(status.trim().toLowerCase(Locale.US));
                }
            }
            List<Note> all = new ArrayList<>(wallet.notes.values());
            List<Object> mine = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                Note note = all.get(i);
                if (note.ownerId.equals(user.userId)
                        && (statuses.isEmpty() || statuses.contains(note.status().toLowerCase(Locale.US)))) {
                    mine.add(noteJson(note));
                }
            }
            int page = number(request.param("page_index"), 1);
            int size = Math.min(100, number(request.param("rec_count"), 20));
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("user_claim_list", page(mine, page, size));
            boolean more = (long) page * size < mine.size();
            // The notes list pages on settings.message: "0" ends it.
            return paged(Reply.ok(data), mine.size(), page, size).message(more ? "1" : "0");
        });

        server.on("claim_note_detail", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Note note = wallet.notes.get(request.param("claim_note_id"));
            if (note == null || !note.ownerId.equals(user.userId)) {
                return Reply.fail("0", "This note was not found");
            }
            if (note.printImageUrl == null) {
                note.printImageUrl = server.fileUrl(store.addFile(qrPng(note.code(), 500)));
            }
            return Reply.ok(List.of(noteJson(note)));
        });

        // Pays one claim of the note to the claimer: passcode checked for secure notes, once per user.
        server.on("claim_a_note", request -> {
            User user = store.user(request.userId);
            if (user == null) {
                return AuthEndpoints.expired();
            }
            wallet.settle();
            Note note = wallet.notes.get(request.param("claim_id").trim());
            if (note == null) {
                return Reply.fail("0", "This is not a valid note");
            }
            if (note.scansLeft == 0 || note.claimers.contains(user.userId)) {
                return Reply.fail("0", "This note has already been claimed");
            }
            if ("Expired".equals(note.status())) {
                return Reply.fail("0", "This note has expired");
            }
            if (!note.passcode.isEmpty() && !note.passcode.equals(request.param("passcode").trim())) {
                return Reply.fail("0", "The passcode is not correct");
            }
            User owner = store.user(note.ownerId);
            note.scansLeft--;
            note.claimers.add(user.userId);
            note.claimedBy = displayName(user);
            note.claimedDate = now();
            note.claimedAddress = user.walletAddress;
            wallet.credit(user, note.perClaim, owner, owner == null ? "" : owner.walletAddress, "Claim",
                    "Note " + note.ref, wallet.newHash());
            Map<String, Object> payment = new LinkedHashMap<>();
            payment.put("amount", format(note.perClaim));
            payment.put("sender_name", owner == null ? "" : displayName(owner));
            return Reply.ok(List.of(payment)).message("You received " + format(note.perClaim) + " N");
        });

        ChallengeEndpoints.register(server, wallet);
    }

    static Map<String, Object> transactionJson(Transaction transaction) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("transaction_id", transaction.id);
        json.put("unique_ref", "TXN" + transaction.id);
        json.put("user_name", transaction.otherName);
        json.put("user_id", transaction.otherUserId);
        json.put("user_profile_image", "");
        json.put("address", transaction.address);
        json.put("bc_txt_id", transaction.hash);
        json.put("amount", format(transaction.amount));
        json.put("transaction_type", transaction.type);
        // Confirmed at once: the app shows "n of 6" below its pref_count of confirmations.
        json.put("bc_confirm_count", "6");
        json.put("status", "Completed");
        json.put("transaction_date", transaction.date);
        json.put("completed_date", transaction.date);
        json.put("comment", transaction.comment);
        json.put("note_exp_url", transaction.explorerUrl);
        json.put("process_type", transaction.processType);
        json.put("txn_fees", format(transaction.fee));
        json.put("current_balance", format(transaction.balanceAfter));
        return json;
    }

    static Map<String, Object> noteJson(Note note) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("claim_note_id", note.id);
        json.put("unique_ref", note.ref);
        json.put("amount", format(note.amount));
        json.put("est_txn_fee", format(note.fee));
        json.put("comment", note.comment);
        json.put("image", note.imageUrl);
        json.put("qr_code", note.code());
        json.put("print_image", note.printImageUrl == null ? "" : note.printImageUrl);
        json.put("expiry_date", note.expiryDate);
        json.put("added_date", note.addedDate);
        json.put("claimed_by", note.claimedBy);
        json.put("claimed_date", note.claimedDate);
        json.put("claimed_address", note.claimedAddress);
        json.put("status", note.status());
        json.put("note_created_status", note.printImageUrl == null ? "Pending" : "Completed");
        json.put("note_count", String.valueOf(note.noteCount));
        json.put("scan_count", String.valueOf(note.scanCount));
        json.put("scan_left", String.valueOf(note.scansLeft));
        json.put("set_passcode", note.passcode.isEmpty() ? "No" : "Yes");
        // Encrypted as the app's CipherFactory.createPrimaryCipher decrypts it (AES with E + E1, Base64).
        json.put("passcode", note.encryptedPasscode);
        return json;
    }

    /** "First Last", or the username when the names are empty. */
    static String displayName(User user) {
        String name = ((user.firstName == null ? "" : user.firstName) + " "
                + (user.lastName == null ? "" : user.lastName)).trim();
        return name.isEmpty() ? user.username : name;
    }

    /** The parameter as an amount, or null when it is not a finite number of at least 0. */
    static Double amount(Request request, String name) {
        try {
            double value = Double.parseDouble(request.param(name).trim().replace(",", ""));
            return Double.isFinite(value) && value >= 0 ? round(value) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** Amounts are kept to 8 decimals. */
    static double round(double value) {
        return BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP).doubleValue();
    }

    /** An amount as the app reads it: plain digits, at most 8 decimals, no exponent ("0.0006", "12.5"). */
    static String format(double value) {
        return BigDecimal.valueOf(value).setScale(8, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Now in UTC, "yyyy-MM-dd HH:mm:ss" as the server dates the app reads. */
    static String now() {
        return utc().format(new Date());
    }

    static SimpleDateFormat utc() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        format.setLenient(false);
        return format;
    }

    /** "yyyy-MM-dd HH:mm:ss" (or a bare "yyyy-MM-dd", end of day) in UTC, or null. */
    static Date parseDate(String text) {
        try {
            return utc().parse(text.length() == 10 ? text + " 23:59:59" : text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Page (1-based) of size items. */
    static List<Object> page(List<Object> all, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** The paging settings the app's lists read: count, curr_page, prev_page, next_page ("1" when more). */
    static Reply paged(Reply reply, int count, int page, int size) {
        return reply.setting("count", String.valueOf(count))
                .setting("curr_page", String.valueOf(page))
                .setting("prev_page", page > 1 ? "1" : "0")
                .setting("next_page", (long) page * size < count ? "1" : "0");
    }

    /** A QR code of the text as a size x size PNG (8-bit grey), drawn with zxing. */
    static byte[] qrPng(String text, int size) throws Exception {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.MARGIN, 2);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        return png(matrix);
    }

    private static byte[] png(BitMatrix matrix) throws IOException {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels)) {
            byte[] row = new byte[width + 1];
            for (int y = 0; y < height; y++) {
                row[0] = 0;
                for (int x = 0; x < width; x++) {
                    row[x + 1] = (byte) (matrix.get(x, y) ? 0 : 255);
                }
                deflater.write(row);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream headerData = new DataOutputStream(header);
        headerData.writeInt(width);
        headerData.writeInt(height);
        headerData.write(new byte[] {8, 0, 0, 0, 0});
        chunk(data, "IHDR", header.toByteArray());
        chunk(data, "IDAT", pixels.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] content) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(content);
        out.writeInt(content.length);
        out.write(name);
        out.write(content);
        out.writeInt((int) crc.getValue());
    }
}
