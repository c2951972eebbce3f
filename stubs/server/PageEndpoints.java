// Stand-in for the app's web host (part of the local stand-in server): the campaign page that the
// app's H5 screen opens, whose buttons call the app's JavaScript bridge, and a small PDF for the
// file preview.
package server;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import app.common.net.config.ApiUrls;

final class PageEndpoints {

    /** The campaign page: each button hands the app's bridge (android.toActivity) its action. */
    static final String ACTIVITY_PAGE = "<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
            + "<meta name=\"viewport\" content=\"width=device-width\"><title>活动</title></head><body>\n"
            + "<h3>新用户活动</h3>\n"
            + "<button onclick=\"android.toActivity('active_register','1')\">注册</button>\n"
            + "<button onclick=\"android.toActivity('active_package','1')\">购买套餐</button>\n"
            + "</body></html>\n";

    private PageEndpoints() {
    }

    static void register() {
        BackendStub.route(ApiUrls.ACTIVITY_PAGE, call ->
                Reply.bytes("text/html; charset=utf-8", ACTIVITY_PAGE.getBytes(StandardCharsets.UTF_8)));
        byte[] pdf = samplePdf();
        BackendStub.route(ApiUrls.SAMPLE_FILE, call -> Reply.bytes("application/pdf", pdf));
    }

    static byte[] samplePdf() {
        return pdf("Sample file");
    }

    /** A one-page PDF with one line of (ASCII) text, its cross-reference table at the right offsets. */
    static byte[] pdf(String line) {
        String text = "BT /F1 18 Tf 72 720 Td (" + line + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int xref = out.size();
        StringBuilder table = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            table.append(String.format("%010d 00000 n \n", offset));
        }
        table.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        write(out, table.toString());
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        out.write(bytes, 0, bytes.length);
    }
}
