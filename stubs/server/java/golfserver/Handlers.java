/*
 * Backend stand-in for the app's services.
 * The /handler/*.ashx handlers and HDCDataService.svc: image upload (photos, avatar, cover, report
 * photos), image download (ImageHandler.ashx), scorecard scan (read by tesseract), group and golfer exports (Excel .xlsx
 * written with Apache POI, or PDF, built from the store), and the photo list/delete operations of HDCMobileService.svc.
 */
package golfserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static golfserver.Ctx.ok;
import static golfserver.Ctx.or;
import static golfserver.Ctx.resp;
import static golfserver.Store.num;
import static golfserver.Store.obj;
import static golfserver.Store.str;

final class Handlers {

    static String imageUrl(Ctx c, String name, long type) {
        return c.base() + "/Handler/ImageHandler.ashx?PhotoName=" + name + "&PhotoType=" + type;
    }

    /** Stores one uploaded image and its photo row. */
    static JsonObject store(Ctx c, byte[] bytes, long type) {
        // ứng dụng cắt tên ảnh từ địa chỉ trả về tới hết "jpg" (lastIndexOf("jpg") + 3)
        String name = Store.guid().replace("-", "") + ".jpg";
        c.db.files.put(name, bytes);
        int w = 0, h = 0;
        try {
            java.awt.image.BufferedImage img = javax.imageio.ImageIO.read(new ByteArrayInputStream(bytes));
            if (img != null) { w = img.getWidth(); h = img.getHeight(); }
        } catch (Throwable ignored) {
            // dimensions stay 0 when the bytes are not an image the JDK reads
        }
        return c.db.insert("photos", obj("PhotoName", name, "PhotoType", type, "GolferID", c.myId(), "GroupID", Math.max(c.l("groupID"), 0), "CourseID", Math.max(c.l("courseID"), 0),
                "AlbumID", Math.max(c.l("albumID"), 0), "Width", w, "Height", h, "IsAvatar", type == 0, "IsGolferPost", type == 1, "PrivacyLevel", c.i("privacyLevel"),
                "IsScorecardImage", c.l("scoreCardID") > 0, "IsScorecardImageDefault", c.b("isDefault"), "ScoreCardID", c.l("scoreCardID"), "CreatedDate", Store.now()));
    }

    static Object upload(Ctx c) {
        long type = c.has("photoType") ? c.l("photoType") : 1;
        List<byte[]> files = c.files();
        if (type == 0 || type == 8) {
            if (files.isEmpty()) return obj("ImageURL", null, "Message", "No image", "Status", 0);
            JsonObject p = store(c, files.get(0), type);
            String url = imageUrl(c, str(p, "PhotoName"), type);
            if (c.me() != null) c.me().addProperty(type == 0 ? "AvatarURL" : "CoverImage", url);
            return obj("ImageURL", url, "Message", null, "Status", 1);
        }
        JsonArray a = new JsonArray();
        for (byte[] f : files) a.add(store(c, f, type));
        return a;
    }

    /** Export column value by GroupMemberInfoExportEnum code (course columns shifted by one). */
    static String column(Ctx c, JsonObject g, int code, long course) {
        if (course > 0 && code >= 5) {
            if (code == 5) {
                List<JsonObject> tees = Courses.tees(c, course);
                return tees.isEmpty() ? "" : String.valueOf(Math.round(Store.dbl(g, "HandicapIndex") * Store.dbl(tees.get(0), "SlopeRating") / 113.0));
            }
            if (code == 6) return String.valueOf(Scores.myScorecards(c, str(g, "GolferID")).stream().filter(s -> num(s, "CourseID") == course).count());
            code -= 1;
        }
        switch (code) {
            case 1: return str(g, "FullName");
            case 2: return str(g, "Address");
            case 3: return str(g, "Email");
            case 4: return String.valueOf(Store.dbl(g, "HandicapIndex"));
            case 5: return String.valueOf(Scores.myScorecards(c, str(g, "GolferID")).size());
            case 6: return str(g, "Mobile");
            case 7: return str(g, "Company");
            case 8: return str(g, "Website");
            case 9: return Store.ms(str(g, "BirthDate")) == 0 ? "" : Store.day(Store.ms(str(g, "BirthDate")));
            default: return "";
        }
    }

    static final String[] TITLES = {"", "Full name", "Address", "Email", "Handicap", "Rounds", "Phone", "Company", "Website", "Birth date"};

    /** Cột xuất của golfer/bạn bè theo mã của ExportContentFragment (1-19). */
    static String golferColumn(Ctx c, JsonObject g, int code) {
        switch (code) {
            case 1: return str(g, "FullName");
            case 2: return String.valueOf(Store.dbl(g, "HandicapIndex"));
            case 3: return num(g, "Gender") == 1 ? "Male" : "Female";
            case 4: return Store.ms(str(g, "BirthDate")) == 0 ? "" : Store.day(Store.ms(str(g, "BirthDate")));
            case 5: return str(g, "Email");
            case 6: return str(g, "Mobile");
            case 7: return String.valueOf(Scores.myScorecards(c, str(g, "GolferID")).size());
            case 8: return str(g, "Company");
            case 9: return str(g, "Website");
            case 19: return num(g, "PreferredHand") == 1 ? "Left" : num(g, "PreferredHand") == 2 ? "Right" : "";
            default: return code >= 10 && code <= 18 ? size(c, g, code) : "";
        }
    }

    /**
     * Cỡ áo (cột 10-14: US, UK, EU, quốc tế, Việt Nam) hoặc cỡ giày (15-18: US, UK, Việt Nam, dài bàn chân) của golfer:
     * dòng của bảng cỡ (fashions, áo 1/2, giày 5/6 theo giới tính) có cỡ golfer đã chọn ở hệ cỡ của golfer
     * (ClothesType/ShoesType), đọc ở hệ cỡ của cột.
     */
    static String size(Ctx c, JsonObject g, int code) {
        boolean shirt = code <= 14;
        String[] keys = shirt ? new String[]{"US", "UK", "EU", "Internaltional", "VN"} : new String[]{"US", "UK", "VN", "Desklet"};
        String size = str(g, shirt ? "ShirtSize" : "ShoesSize");
        long type = num(g, shirt ? "ClothesType" : "ShoesType");
        if (size == null || type < 1 || type > keys.length) return "";
        String own = keys[(int) type - 1], col = keys[code - (shirt ? 10 : 15)];
        long fashionType = (shirt ? 1 : 5) + (num(g, "Gender") == 0 ? 1 : 0);
        for (JsonObject f : c.db.where("fashions", "FashionType", fashionType)) if (sameSize(str(f, own), size)) return str(f, col);
        return own.equals(col) ? size : "";
    }

    /** Cỡ chữ ("M") hoặc số ("38" và "38.0" như ứng dụng ghi) bằng nhau. */
    static boolean sameSize(String a, String b) {
        if (a == null || b == null) return false;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException e) {
            return a.trim().equalsIgnoreCase(b.trim());
        }
    }

    static final String[] GOLFER_TITLES = {"", "Full name", "Handicap", "Gender", "Birth date", "Email", "Phone", "Rounds", "Company", "Website",
            "Clothes size (US)", "Clothes size (UK)", "Clothes size (EU)", "Clothes size (International)", "Clothes size (Vietnamese)",
            "Shoe size (US)", "Shoe size (UK)", "Shoe size (Vietnamese)", "Foot length", "Preferred hand"};

    static Object export(Ctx c, List<JsonObject> golfers, long course) throws java.io.IOException {
        return export(c, golfers, course, false);
    }

    static Object export(Ctx c, List<JsonObject> golfers, long course, boolean golferCodes) throws java.io.IOException {
        List<Integer> cols = new ArrayList<>();
        // ứng dụng gửi danh sách cột là mảng JSON, ví dụ [1,2,15]
        for (String p : String.valueOf(c.s("ListExport")).replaceAll("[\\[\\]]", "").split(",")) try { if (Integer.parseInt(p.trim()) > 0) cols.add(Integer.parseInt(p.trim())); } catch (Exception ignored) { }
        if (cols.isEmpty()) cols.add(1);
        if (c.i("SortOrderType") == 1) golfers.sort(java.util.Comparator.comparingDouble(g -> Store.dbl(g, "HandicapIndex")));
        else golfers.sort(java.util.Comparator.comparing(g -> String.valueOf(str(g, "FullName"))));
        List<List<String>> rows = new ArrayList<>();
        List<String> head = new ArrayList<>();
        for (int k : cols) head.add(golferCodes ? GOLFER_TITLES[Math.min(k, 19)] : course > 0 && k == 5 ? "Course handicap" : course > 0 && k == 6 ? "Rounds at course" : TITLES[Math.min(course > 0 && k > 6 ? k - 1 : k, 9)]);
        rows.add(head);
        for (JsonObject g : golfers) {
            List<String> r = new ArrayList<>();
            for (int k : cols) {
                String v = golferCodes ? golferColumn(c, g, k) : column(c, g, k, course);
                r.add(v == null ? "" : v);
            }
            rows.add(r);
        }
        if (c.i("OutputFileType") == 2) {
            c.contentType = "application/pdf";
            c.outHeaders.put("Content-Disposition", "attachment; filename=export.pdf");
            List<String> lines = new ArrayList<>();
            for (List<String> r : rows) lines.add(String.join("  |  ", r));
            return pdf(lines);
        }
        // Excel: bảng tính .xlsx, dòng đầu là tiêu đề các cột
        try (org.apache.poi.xssf.usermodel.XSSFWorkbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet("Export");
            for (int i = 0; i < rows.size(); i++) {
                org.apache.poi.ss.usermodel.Row row = sheet.createRow(i);
                for (int j = 0; j < rows.get(i).size(); j++) row.createCell(j).setCellValue(rows.get(i).get(j));
            }
            book.write(out);
            c.contentType = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            c.outHeaders.put("Content-Disposition", "attachment; filename=export.xlsx");
            return out.toByteArray();
        } catch (java.io.IOException e) {
            c.status = 500;
            return new byte[0];
        }
    }

    /** Font của tệp PDF (gói fonts-dejavu-core của Debian): có chữ tiếng Việt, giữ tên như đã viết. */
    static final String PDF_FONT = "/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf";

    /** Tệp PDF liệt kê các dòng (Apache PDFBox, font PDF_FONT), 50 dòng mỗi trang. */
    static byte[] pdf(List<String> lines) throws java.io.IOException {
        try (org.apache.pdfbox.pdmodel.PDDocument doc = new org.apache.pdfbox.pdmodel.PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            org.apache.pdfbox.pdmodel.font.PDType0Font font = org.apache.pdfbox.pdmodel.font.PDType0Font.load(doc, new java.io.File(PDF_FONT));
            for (int from = 0; from == 0 || from < lines.size(); from += 50) {
                org.apache.pdfbox.pdmodel.PDPage page = new org.apache.pdfbox.pdmodel.PDPage(org.apache.pdfbox.pdmodel.common.PDRectangle.A4);
                doc.addPage(page);
                try (org.apache.pdfbox.pdmodel.PDPageContentStream text = new org.apache.pdfbox.pdmodel.PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(font, 10);
                    text.setLeading(14);
                    text.newLineAtOffset(40, 800);
                    for (String l : lines.subList(from, Math.min(lines.size(), from + 50))) {
                        text.showText(l);
                        text.newLine();
                    }
                    text.endText();
                }
            }
            doc.save(out);
            return out.toByteArray();
        }
    }

    /**
     * Quét thẻ điểm: tesseract (gói tesseract-ocr của Debian) đọc chữ in trên từng ảnh; mỗi dòng mang điểm
     * của 18 (hoặc 9) lỗ là một golfer, theo thứ tự từ trên xuống; các dòng số lỗ, par, chỉ số bỏ qua theo nhãn.
     */
    static Object scan(Ctx c) {
        List<byte[]> files = c.files();
        if (files.isEmpty()) return obj("Status", 0, "Message", "No image", "DataScan", null);
        JsonArray rows = new JsonArray();
        for (byte[] f : files) {
            for (String line : ocr(f).split("\n")) {
                String[] words = line.trim().split("\\s+");
                if (words[0].matches("(?i)hole|holes|par|hcp|index|si")) continue;
                List<String> scores = new ArrayList<>();
                for (String w : words) if (w.matches("-?\\d{1,2}")) scores.add(w);
                int holes = scores.size() >= 18 ? 18 : scores.size() >= 9 ? 9 : 0;
                if (holes == 0) continue;
                JsonObject row = new JsonObject();
                for (int i = 0; i < holes; i++) row.add(String.valueOf(i + 1), obj("Score", scores.get(i)));
                rows.add(row);
            }
        }
        if (rows.size() == 0) return obj("Status", 0, "Message", "The scorecard could not be read", "DataScan", null);
        return obj("Status", 1, "Message", null, "DataScan", rows.toString());
    }

    /** Chữ tesseract đọc được trên ảnh; rỗng khi không đọc được. */
    static String ocr(byte[] image) {
        try {
            java.nio.file.Path f = java.nio.file.Files.createTempFile("scorecard", ".jpeg");
            try {
                java.nio.file.Files.write(f, image);
                ProcessBuilder pb = new ProcessBuilder("tesseract", f.toString(), "stdout", "--psm", "6")
                        .redirectError(ProcessBuilder.Redirect.DISCARD);
                // một luồng: các luồng OpenMP của tesseract chờ quay vòng và chậm hẳn khi máy đang bận
                pb.environment().put("OMP_THREAD_LIMIT", "1");
                Process p = pb.start();
                String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                return p.waitFor() == 0 ? text : "";
            } finally {
                java.nio.file.Files.deleteIfExists(f);
            }
        } catch (Exception e) {
            return "";
        }
    }

    static void register(BackendStandIn s) {
        s.route("POST", "/handler/uploadimagehandler.ashx", Handlers::upload);
        s.svc("HDCDataService", "UploadImageFile", Handlers::upload);
        s.svc("HDCDataService", "ChangeAvatar", c -> {
            c.body.addProperty("photoType", 0);
            return upload(c);
        });
        s.route("POST", "/handler/scanscorecard.ashx", Handlers::scan);
        s.route("GET", "/handler/ImageHandler.ashx", c -> {
            byte[] b = c.s("PhotoName") == null ? null : c.db.files.get(c.s("PhotoName"));
            if (b == null) {
                c.status = 404;
                return new byte[0];
            }
            c.contentType = c.s("PhotoName").toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg";
            return b;
        });
        // nhãn dán: /Emotion/<bộ>/<tệp>, ứng dụng gửi phần từ "/Emotion" làm ảnh của bình luận nhãn dán
        s.route("GET", "/Emotion/{}/{}", c -> {
            byte[] b = c.db.files.get(c.params.get(1));
            if (b == null) {
                c.status = 404;
                return new byte[0];
            }
            c.contentType = "image/png";
            return b;
        });
        s.route("GET", "/handler/ExportHandler.ashx", c -> {
            long group = c.l("ID");
            if (c.db.get("groups", group) == null || c.memberStatus(group, c.myId()) != 1) {
                c.status = 404;
                return new byte[0];
            }
            List<JsonObject> golfers = new ArrayList<>();
            for (JsonObject m : c.db.where("group_members", m -> num(m, "GroupID") == group && num(m, "MemberStatus") == 1)) if (c.golfer(str(m, "GolferID")) != null) golfers.add(c.golfer(str(m, "GolferID")));
            return export(c, golfers, c.l("CourseID"));
        });
        s.route("GET", "/handler/ExportGolferHandler.ashx", c -> {
            String owner = c.s("CurrentGolferID") != null ? c.s("CurrentGolferID") : c.myId();
            JsonObject sel = c.db.link("exports").get(owner);
            if (sel == null || !owner.equals(c.myId())) {
                c.status = 404;
                return new byte[0];
            }
            List<JsonObject> golfers = new ArrayList<>();
            if (sel.get("ids") != null && sel.get("ids").isJsonArray()) for (JsonElement e : sel.getAsJsonArray("ids")) if (c.golfer(e.getAsString()) != null) golfers.add(c.golfer(e.getAsString()));
            return export(c, golfers, 0, true);
        });

        s.svc("HDCMobileService", "GetImageByGolferID", c -> {
            String g = c.golferOr("golferID");
            if (c.golfer(g) == null) return resp(0, null, null);
            JsonArray a = new JsonArray();
            for (JsonObject p : Store.cursor(c.db.where("photos", p -> g.equals(str(p, "GolferID")) && (num(p, "PrivacyLevel") == 0 || g.equals(c.myId()))), "PhotoID", c.l("photoID"), c.l("top"))) a.add(p);
            return resp(1, "true", a);
        });
        s.svc("HDCMobileService", "DeleteImage", c -> {
            JsonObject p = c.l("photoID") > 0 ? c.db.get("photos", c.l("photoID")) : c.db.first("photos", x -> Store.eq(x, "PhotoName", c.s("photoName")));
            if (p == null || !c.myId().equals(str(p, "GolferID"))) return or(1, 0, null, "Photo not found");
            c.db.remove("photos", num(p, "PhotoID"));
            c.db.files.remove(str(p, "PhotoName"));
            // bỏ ảnh khỏi PhotoContent (danh sách ảnh dạng chuỗi JSON) của các bài có ảnh này
            for (JsonObject j : c.db.where("journals", j -> c.myId().equals(str(j, "GolferID")))) {
                JsonElement content = Store.parse(str(j, "JournalContent"));
                if (content == null || !content.isJsonObject()) continue;
                JsonElement photos = Store.parse(str(content.getAsJsonObject(), "PhotoContent"));
                if (photos == null || !photos.isJsonArray()) continue;
                JsonArray kept = new JsonArray();
                for (JsonElement x : photos.getAsJsonArray()) if (!(x.isJsonObject() && num(x.getAsJsonObject(), "PhotoID") == num(p, "PhotoID"))) kept.add(x);
                if (kept.size() == photos.getAsJsonArray().size()) continue;
                content.getAsJsonObject().addProperty("PhotoContent", kept.toString());
                j.addProperty("JournalContent", content.toString());
            }
            return ok();
        });
    }
}
