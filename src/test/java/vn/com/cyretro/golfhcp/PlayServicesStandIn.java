/*
 * Robolectric shadows that replace the Google Play services pieces the app calls, and keep all of
 * their state in memory inside the test process. The availability check reports success.
 * GoogleApiClient.Builder builds an in-memory Client. Google sign-in, OAuth tokens and Google+
 * answer with the account chosen through signInAs. Fused location and location settings serve the
 * fix set through setLocation. GoogleMap keeps markers, circles, polylines and a camera, and
 * projects with Web Mercator. Static fields hold the run state, reset() clears most of it, and
 * each callback is posted to the main looper, so a test must idle that looper before it sees any
 * result.
 */
package vn.com.cyretro.golfhcp;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtilLight;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;
import com.google.android.gms.location.SettingsApi;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BiFunction;

/**
 * Thay cho Google Play services trên máy (dịch vụ bên ngoài, Robolectric không có): dịch vụ báo có sẵn,
 * GoogleApiClient nối được, bản đồ (SupportMapFragment trả về một GoogleMap giữ marker, vòng tròn, đường
 * và camera mà ứng dụng đặt; phép chiếu Mercator theo kích thước view của bản đồ), vị trí do lần chạy đặt
 * (FusedLocationApi, SettingsApi), đăng nhập Google trả về tài khoản do lần chạy chọn với token
 * "google-token-" + phần tên của e-mail (máy chủ thay thế tra token như các token mạng xã hội khác),
 * Google+ (tên tài khoản, hồ sơ) của tài khoản đã chọn. Dùng qua
 * {@code @Config(shadows = {các lớp lồng @Implements}, instrumentedPackages = {tên đầy đủ của từng lớp được shadow})}
 * (như GoogleServicesJobsTest, StartApp); không instrument cả com.google.android.gms: lớp common.logging.Logger
 * instrument xong thì không qua được kiểm tra bytecode. Màn hình chọn tài khoản Google do AppRunner trả lời ({@link #answer}).
 */
public final class PlayServicesStandIn {

    /** Action của màn hình đăng nhập Google (như SignInHubActivity) và của màn hình chọn tài khoản Google+. */
    static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    /**
     * ACCOUNT_CHOOSER is the action of the PendingIntent that Client.connect puts in its
     * SIGN_IN_REQUIRED result. answer() matches on this action and on SIGN_IN to decide which
     * reply to send.
     */
    static final String ACCOUNT_CHOOSER = "com.google.android.gms.common.account.CHOOSE_ACCOUNT";

    /**
     * The email that answer() replies with. Null means no account was chosen, so every Google
     * screen is answered as cancelled.
     */
    private static String googleEmail;
    /**
     * The last fix passed to setLocation, or null before the first call. Readers always get a
     * copy, so this object is never handed out.
     */
    private static Location location;
    /**
     * Listeners registered through Fused.requestLocationUpdates. setLocation posts each new fix to
     * all of them, and reset() empties the list.
     */
    private static final List<LocationListener> listeners = new ArrayList<>();
    /**
     * Every Client built since the last reset(). answer() walks this list to give the chosen
     * account to each Google+ client that has none yet.
     */
    private static final List<Client> clients = new ArrayList<>();
    /**
     * Maps each opaque CameraUpdate made by the Camera shadow to the function that computes the
     * next camera position. moveCamera looks the update up here, so only updates created through
     * that shadow can be applied. Weak keys let an entry go once its update object is unreachable,
     * and the synchronized wrapper guards the map across threads.
     */
    private static final Map<CameraUpdate, BiFunction<Maps, CameraPosition, CameraPosition>> cameraUpdates =
            Collections.synchronizedMap(new WeakHashMap<>());
    /**
     * Every callback (connection results, map ready, location fixes) is posted through this
     * handler. It runs only when the test idles the main looper, never inside the call that
     * triggered it.
     */
    private static final Handler main = new Handler(Looper.getMainLooper());

    private PlayServicesStandIn() {
    }

    // ------------------------------------------------------------------ what the run sets

    /** Mỗi lần chạy (AppRunner mới) bắt đầu không tài khoản Google, không vị trí. */
    static void reset() {
        // Clears the chosen account, the location and the registered clients and listeners. Camera
        // update entries and any map state are not touched.
        googleEmail = null;
        location = null;
        listeners.clear();
        clients.clear();
    }

    /** Tài khoản Google của máy (AccountManager) mà màn hình đăng nhập / chọn tài khoản Google sẽ trả về. */
    public static void signInAs(String email) {
        // Passing null clears the chosen account but leaves already-added AccountManager accounts
        // in place.
        googleEmail = email;
        if (email != null) {
            // Also adds the address as a "com.google" account on the shadow AccountManager, so app
            // code that lists device accounts finds it.
            shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account(email, "com.google"));
        }
    }

    /** Token OAuth mà Google cấp cho e-mail (GoogleAuthUtil.getToken): an.nguyen@x -> google-token-an-nguyen. */
    public static String tokenFor(String email) {
        // Takes the part before '@' and turns dots into dashes: "a.b@x" gives "a.b", so the token
        // is "google-token-a-b". The address must contain '@'. Otherwise indexOf returns -1 and
        // substring throws StringIndexOutOfBoundsException.
        return "google-token-" + email.substring(0, email.indexOf('@')).replace('.', '-');
    }

    /** Vị trí của máy (dịch vụ định vị bật): báo cho các listener đã đăng ký. */
    public static void setLocation(double latitude, double longitude) {
        // Turns on the platform location setting and the GPS provider in the shadow
        // LocationManager, so app checks on the system location switch pass before any fused fix
        // is used.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix carries provider "fused", a 5 m accuracy and the current wall-clock time.
        Location l = new Location("fused");
        l.setLatitude(latitude);
        l.setLongitude(longitude);
        l.setAccuracy(5);
        l.setTime(System.currentTimeMillis());
        location = l;
        // Loops over a copy, so a listener that registers or unregisters during delivery cannot
        // disturb the loop. Each listener gets its own copy of the fix, so a change it makes
        // reaches neither other listeners nor the stored location.
        for (LocationListener listener : new ArrayList<>(listeners)) {
            main.post(() -> listener.onLocationChanged(new Location(l)));
        }
    }

    /**
     * Trả lời màn hình Google mà ứng dụng mở (đăng nhập, chọn tài khoản) bằng tài khoản đã chọn
     * ({@link #signInAs}; không chọn: người dùng bấm quay lại). Trả về false nếu intent không phải của Google.
     */
    static boolean answer(Activity activity, Intent intent) {
        // Decides success for both screens: with no chosen account, both replies use
        // RESULT_CANCELED.
        boolean ok = googleEmail != null;
        // The sign-in reply puts the account under the "googleSignInAccount" extra, which
        // SignInApi.getSignInResultFromIntent reads back. A cancelled reply has an empty data
        // intent, so that method yields a CANCELED status.
        if (SIGN_IN.equals(intent.getAction())) {
            Intent data = new Intent();
            if (ok) {
                data.putExtra("googleSignInAccount", GoogleSignInAccount.fromAccount(new Account(googleEmail, "com.google")));
            }
            // receiveResult routes the result to the activity's onActivityResult using the request
            // code under which this intent was started.
            shadowOf(activity).receiveResult(intent, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            return true;
        }
        if (ACCOUNT_CHOOSER.equals(intent.getAction())) {
            // The chooser is started from the PendingIntent in a ConnectionResult, so its request
            // code is read from the last IntentSender request the activity recorded. The chooser
            // must have been started that way before this reply is sent.
            ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
            // Each Google+ client that has no account gets the chosen one before the result is
            // delivered, so the app's reconnect in onActivityResult succeeds. A client that
            // already has an account keeps it.
            for (Client c : clients) {
                if (ok && c.apis.contains(Plus.API) && c.account == null) {
                    c.account = googleEmail;
                }
            }
            // The account-name extra is googleEmail, which is null in the cancelled case.
            shadowOf(activity).callOnActivityResult(request.requestCode, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED,
                    new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, googleEmail));
            return true;
        }
        // False tells the caller that the intent was not a Google screen, so it can handle it some
        // other way.
        return false;
    }

    /** Bản đồ mà fragment bản đồ đã trả cho ứng dụng (null nếu chưa có). */
    public static GoogleMap map(SupportMapFragment fragment) {
        // Reads the map kept by the fragment's shadow. The field is filled only by the first
        // getMapAsync call.
        MapFragmentShadow s = Shadow.extract(fragment);
        return s.map;
    }

    /** Các vòng tròn đang có trên bản đồ. */
    public static List<Circle> circles(GoogleMap map) {
        Maps s = Shadow.extract(map);
        // Returns a copy, so later addCircle or remove calls do not change the list the caller
        // holds.
        return new ArrayList<>(s.circles);
    }

    // ------------------------------------------------------------------ helpers

    /** Một đối tượng của giao diện iface (delegate nội bộ của Play services) không làm gì. */
    private static Object noOp(Class<?> iface) {
        // A dynamic proxy for the interface. equals and hashCode work by identity, so the proxy
        // can serve as a map key or list element.
        return Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "equals":
                    return args != null && args.length == 1 && proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "toString":
                    return iface.getSimpleName() + " stand-in";
                default:
                    break;
            }
            // Every other method returns a default matched to its return type. void and object
            // types get null, and the primitive types listed get zero or false.
            Class<?> r = method.getReturnType();
            if (r == boolean.class) return false;
            if (r == int.class) return 0;
            if (r == long.class) return 0L;
            if (r == float.class) return 0f;
            if (r == double.class) return 0d;
            // A Play services interface return value gets a fresh no-op proxy, so chained delegate
            // calls keep getting objects instead of null. Each such call builds a new proxy.
            if (r.isInterface() && r.getName().startsWith("com.google.android.gms")) return noOp(r);
            return null;
        });
    }

    /** Một đối tượng của lớp bao cls (Marker, Projection...) dựng trên một delegate không làm gì. */
    private static <T> T wrap(Class<T> cls) {
        // Uses the first declared constructor that takes exactly one interface parameter, the
        // delegate, and passes it a no-op proxy. The class's shadow then supplies the real
        // behaviour, keeping state in its own fields.
        try {
            for (Constructor<?> c : cls.getDeclaredConstructors()) {
                if (c.getParameterCount() == 1 && c.getParameterTypes()[0].isInterface()) {
                    c.setAccessible(true);
                    return cls.cast(c.newInstance(noOp(c.getParameterTypes()[0])));
                }
            }
        } catch (ReflectiveOperationException e) {
            // Any reflection failure (access, instantiation, or an exception in the constructor)
            // is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // Reached only when no constructor takes a single interface parameter.
        throw new IllegalStateException("no delegate constructor in " + cls);
    }

    /**
     * Wraps a result in an already-completed pending result. await returns it at once and a result
     * callback gets it without waiting.
     */
    private static <R extends com.google.android.gms.common.api.Result> OptionalPendingResult<R> done(R result) {
        return PendingResults.immediatePendingResult(result);
    }

    // ------------------------------------------------------------------ services available

    @Implements(GooglePlayServicesUtilLight.class)
    public static class Availability {
        /**
         * Always returns SUCCESS, whatever the minimum version asked for, so the app never takes
         * its "Play services missing" path.
         */
        @Implementation
        protected static int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
            return ConnectionResult.SUCCESS;
        }
    }

    // ------------------------------------------------------------------ GoogleApiClient

    /** GoogleApiClient.Builder: build() trả về một Client nối được với các API đã thêm. */
    @Implements(GoogleApiClient.Builder.class)
    public static class Builder {
        /**
         * Each recording method returns the real builder, so the app's chained builder calls keep
         * working.
         */
        @RealObject
        private GoogleApiClient.Builder real;
        /**
         * A set, so adding the same API twice records it once.
         */
        private final Set<Api<?>> apis = new HashSet<>();
        private final List<GoogleApiClient.ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<GoogleApiClient.OnConnectionFailedListener> failed = new ArrayList<>();

        @Implementation
        protected GoogleApiClient.Builder addApi(Api<?> api) {
            // Only the API itself is recorded. Options are ignored in this overload and the next.
            apis.add(api);
            return real;
        }

        @Implementation
        protected GoogleApiClient.Builder addApi(Api<?> api, Api.ApiOptions.HasOptions options) {
            apis.add(api);
            return real;
        }

        @Implementation
        protected GoogleApiClient.Builder addConnectionCallbacks(GoogleApiClient.ConnectionCallbacks listener) {
            callbacks.add(listener);
            return real;
        }

        @Implementation
        protected GoogleApiClient.Builder addOnConnectionFailedListener(GoogleApiClient.OnConnectionFailedListener listener) {
            failed.add(listener);
            return real;
        }

        /**
         * Only the failure listener is kept. The activity's lifecycle is not watched, so the
         * client is not connected or disconnected automatically.
         */
        @Implementation
        protected GoogleApiClient.Builder enableAutoManage(FragmentActivity activity, GoogleApiClient.OnConnectionFailedListener listener) {
            failed.add(listener);
            return real;
        }

        @Implementation
        protected GoogleApiClient build() {
            // The Client copies the API set and the listener lists, so builder calls made after
            // build() do not reach it. Registering the client in clients lets answer() give it an
            // account.
            Client c = new Client(apis, callbacks, failed);
            clients.add(c);
            return c;
        }
    }

    /**
     * Một kết nối tới Play services: connect() báo onConnected trên luồng chính. Google+ cần một tài
     * khoản mặc định: chưa có thì báo SIGN_IN_REQUIRED với màn hình chọn tài khoản để giải quyết.
     */
    static final class Client extends GoogleApiClient {
        /**
         * The APIs from the builder. Google+ membership decides whether connect() needs an account
         * first.
         */
        final Set<Api<?>> apis;
        final List<ConnectionCallbacks> callbacks;
        final List<OnConnectionFailedListener> failed;
        /**
         * connected and connecting are never both true. connect() sets connecting, the posted task
         * swaps it for connected, and disconnect() clears both.
         */
        boolean connected;
        boolean connecting;
        /**
         * The Google+ account name. answer() sets it, clearDefaultAccount clears it, and
         * PlusAccount reads it.
         */
        String account;

        Client(Set<Api<?>> apis, List<ConnectionCallbacks> callbacks, List<OnConnectionFailedListener> failed) {
            this.apis = new HashSet<>(apis);
            this.callbacks = new ArrayList<>(callbacks);
            this.failed = new ArrayList<>(failed);
        }

        @Override
        public void connect() {
            // Calling connect while a connection is pending or already made does nothing, so no
            // second callback is posted.
            if (connected || connecting) {
                return;
            }
            connecting = true;
            // The outcome is decided when the posted task runs, not at call time. The check on
            // connecting lets a disconnect() made before the looper runs cancel the pending
            // result.
            main.post(() -> {
                if (!connecting) {
                    return;
                }
                connecting = false;
                // A Google+ client without an account fails with SIGN_IN_REQUIRED. The resolution
                // is a PendingIntent for the chooser action, with request code 0 and
                // FLAG_IMMUTABLE. The client stays unconnected until answer() supplies an account
                // and the app connects again.
                if (apis.contains(Plus.API) && account == null) {
                    PendingIntent chooser = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                            new Intent(ACCOUNT_CHOOSER), PendingIntent.FLAG_IMMUTABLE);
                    ConnectionResult result = new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, chooser);
                    // Failure listeners are called from a copy, so one may unregister itself while
                    // being called.
                    for (OnConnectionFailedListener l : new ArrayList<>(failed)) {
                        l.onConnectionFailed(result);
                    }
                    return;
                }
                connected = true;
                for (ConnectionCallbacks cb : new ArrayList<>(callbacks)) {
                    // onConnected receives a null hint bundle.
                    cb.onConnected(null);
                }
            });
        }

        @Override
        public void disconnect() {
            // Clearing connecting here is what makes an already-posted connect task return without
            // reporting anything.
            connected = false;
            connecting = false;
        }

        @Override
        public void reconnect() {
            // Because disconnect clears both flags first, connect always posts a fresh attempt,
            // which re-checks the Google+ account.
            disconnect();
            connect();
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return connecting;
        }

        @Override
        public boolean hasConnectedApi(Api<?> api) {
            // Requires both a finished connection and the API from the builder.
            // PlusAccount.connected relies on this to reject clients without Google+.
            return connected && apis.contains(api);
        }

        @Override
        public ConnectionResult getConnectionResult(Api<?> api) {
            // The api argument is not checked. Any client that is not connected reports
            // SIGN_IN_REQUIRED, even one that never tried to connect.
            return new ConnectionResult(connected ? ConnectionResult.SUCCESS : ConnectionResult.SIGN_IN_REQUIRED);
        }

        @Override
        public ConnectionResult blockingConnect() {
            // Throws instead of blocking. Only the asynchronous connect() path is available.
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public ConnectionResult blockingConnect(long timeout, TimeUnit unit) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> clearDefaultAccountAndReconnect() {
            throw new UnsupportedOperationException("not used by the app");
        }

        /**
         * Writes nothing.
         */
        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public void registerConnectionCallbacks(ConnectionCallbacks listener) {
            // Stored in a list, so registering the same listener twice gives it two calls.
            // unregister removes one occurrence per call.
            callbacks.add(listener);
        }

        @Override
        public void registerConnectionFailedListener(OnConnectionFailedListener listener) {
            failed.add(listener);
        }

        @Override
        public void unregisterConnectionCallbacks(ConnectionCallbacks listener) {
            callbacks.remove(listener);
        }

        @Override
        public void unregisterConnectionFailedListener(OnConnectionFailedListener listener) {
            failed.remove(listener);
        }

        @Override
        public boolean isConnectionCallbacksRegistered(ConnectionCallbacks listener) {
            return callbacks.contains(listener);
        }

        @Override
        public boolean isConnectionFailedListenerRegistered(OnConnectionFailedListener listener) {
            return failed.contains(listener);
        }

        @Override
        public void stopAutoManage(FragmentActivity activity) {
            // Stopping auto-manage just disconnects the client.
            disconnect();
        }
    }

    // ------------------------------------------------------------------ Google sign-in

    @Implements(Auth.class)
    public static class SignIn {
        /**
         * Runs the real Auth static initializer first, then overwrites GoogleSignInApi. Doing it
         * the other way round would let the real initializer replace SignInApi.
         */
        @Implementation
        protected static void __staticInitializer__() {
            Shadow.directInitialize(Auth.class);
            ReflectionHelpers.setStaticField(Auth.class, "GoogleSignInApi", new SignInApi());
        }
    }

    /** Auth.GoogleSignInApi: mở màn hình đăng nhập Google; đọc tài khoản trong kết quả của nó. */
    static final class SignInApi implements GoogleSignInApi {
        @Override
        public Intent getSignInIntent(GoogleApiClient client) {
            // The client argument is ignored. The plain intent with the SIGN_IN action is what
            // answer() recognises when the app starts it.
            return new Intent(SIGN_IN);
        }

        @Override
        public GoogleSignInResult getSignInResultFromIntent(Intent data) {
            // A null data intent or a missing extra gives a null account, which is reported with a
            // CANCELED status instead of success.
            GoogleSignInAccount account = data == null ? null : data.getParcelableExtra("googleSignInAccount");
            return new GoogleSignInResult(account, account != null ? Status.RESULT_SUCCESS
                    : new Status(CommonStatusCodes.CANCELED));
        }

        /**
         * Throws instead of attempting a silent sign-in.
         */
        @Override
        public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> revokeAccess(GoogleApiClient client) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> signOut(GoogleApiClient client) {
            // Succeeds immediately without clearing the chosen account, so a later sign-in screen
            // answers with the same address.
            return done(Status.RESULT_SUCCESS);
        }
    }

    /** GoogleAuthUtil: token OAuth của tài khoản Google. */
    @Implements(GoogleAuthUtil.class)
    public static class Token {
        /**
         * The scope is ignored. The token depends only on the account name, through tokenFor, so
         * the name must contain '@'.
         */
        @Implementation
        protected static String getToken(Context context, String accountName, String scope) {
            return tokenFor(accountName);
        }

        @Implementation
        protected static String getToken(Context context, Account account, String scope) {
            return tokenFor(account.name);
        }
    }

    /** Google+: tên tài khoản và hồ sơ của tài khoản đã chọn cho kết nối. */
    @Implements(Plus.class)
    public static class PlusAccount {
        /**
         * Same order as in SignIn: the real Plus initializer runs first, then AccountApi and
         * PeopleApi are overwritten.
         */
        @Implementation
        protected static void __staticInitializer__() {
            Shadow.directInitialize(Plus.class);
            ReflectionHelpers.setStaticField(Plus.class, "AccountApi", new Plus.Account() {
                @Override
                public void clearDefaultAccount(GoogleApiClient client) {
                    // Clearing the account means the next connect() fails with SIGN_IN_REQUIRED
                    // again until the chooser is answered.
                    connected(client).account = null;
                }

                @Override
                public String getAccountName(GoogleApiClient client) {
                    return connected(client).account;
                }
            });
            // PeopleApi is given as a lambda. After checking that Google+ is connected it returns
            // a new Person with no overrides.
            ReflectionHelpers.setStaticField(Plus.class, "PeopleApi", (Plus.People) client -> {
                connected(client);
                return new Person() {
                };
            });
        }

        /**
         * Throws IllegalStateException unless the client reports Google+ connected. The cast
         * assumes the client came from the Builder shadow.
         */
        private static Client connected(GoogleApiClient client) {
            if (!client.hasConnectedApi(Plus.API)) {
                throw new IllegalStateException("Google+ is not connected");
            }
            return (Client) client;
        }
    }

    // ------------------------------------------------------------------ location

    @Implements(LocationServices.class)
    public static class Locations {
        /**
         * Same order as in SignIn. SettingsApi then ignores the client and request and reports
         * success with every setting usable, so the app never shows a settings resolution.
         */
        @Implementation
        protected static void __staticInitializer__() {
            Shadow.directInitialize(LocationServices.class);
            ReflectionHelpers.setStaticField(LocationServices.class, "FusedLocationApi", new Fused());
            ReflectionHelpers.setStaticField(LocationServices.class, "SettingsApi", (SettingsApi) (client, request) ->
                    done(new LocationSettingsResult(Status.RESULT_SUCCESS,
                            new LocationSettingsStates(true, true, true, true, true, true))));
        }
    }

    /** LocationServices.FusedLocationApi: vị trí do lần chạy đặt ({@link #setLocation}). */
    static final class Fused implements FusedLocationProviderApi {
        @Override
        public Location getLastLocation(GoogleApiClient client) {
            // A copy of the current fix, or null if setLocation has not been called since reset().
            return location == null ? null : new Location(location);
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener) {
            // The listener is added without a duplicate check, so registering it twice delivers
            // each fix twice.
            listeners.add(listener);
            // The current fix is captured now. It is delivered on the main looper only if the
            // listener is still registered when the posted task runs. With no fix yet, nothing is
            // sent until setLocation.
            final Location l = location;
            if (l != null) {
                main.post(() -> {
                    if (listeners.contains(listener)) {
                        listener.onLocationChanged(new Location(l));
                    }
                });
            }
            return done(Status.RESULT_SUCCESS);
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
            // Removes one registration of the listener. Fixes already posted by setLocation are
            // still delivered.
            listeners.remove(listener);
            return done(Status.RESULT_SUCCESS);
        }

        @Override
        public LocationAvailability getLocationAvailability(GoogleApiClient client) {
            // Throws, like the other overloads below that take a looper, a LocationCallback or a
            // PendingIntent.
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationListener listener, Looper looper) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, LocationCallback callback, Looper looper) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request, PendingIntent intent) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, PendingIntent intent) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationCallback callback) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> setMockMode(GoogleApiClient client, boolean isMockMode) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> setMockLocation(GoogleApiClient client, Location mockLocation) {
            throw new UnsupportedOperationException("not used by the app");
        }

        @Override
        public PendingResult<Status> flushLocations(GoogleApiClient client) {
            throw new UnsupportedOperationException("not used by the app");
        }
    }

    // ------------------------------------------------------------------ maps

    /**
     * SupportMapFragment: một view trống cho bản đồ; getMapAsync trả về GoogleMap của fragment. Không nạp
     * module bản đồ của Play services: các bước vòng đời chỉ làm phần của Fragment (đánh dấu đã gọi).
     */
    @Implements(SupportMapFragment.class)
    public static class MapFragmentShadow {
        @RealObject
        private SupportMapFragment real;
        private GoogleMap map;

        private void fragmentStep() {
            // The shadowed lifecycle methods replace the fragment's own overrides. Marking the
            // callback as called lets the Fragment check that the superclass method ran pass
            // without loading the real map module.
            ReflectionHelpers.setField(real, "mCalled", true);
        }

        @Implementation
        protected void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
            fragmentStep();
        }

        @Implementation
        protected void onAttach(Activity activity) {
            fragmentStep();
        }

        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
            fragmentStep();
        }

        @Implementation
        protected void onActivityCreated(Bundle savedInstanceState) {
            fragmentStep();
        }

        @Implementation
        protected void onStart() {
            fragmentStep();
        }

        @Implementation
        protected void onResume() {
            fragmentStep();
        }

        @Implementation
        protected void onPause() {
            fragmentStep();
        }

        @Implementation
        protected void onStop() {
            fragmentStep();
        }

        @Implementation
        protected void onDestroyView() {
            fragmentStep();
        }

        @Implementation
        protected void onDestroy() {
            fragmentStep();
        }

        @Implementation
        protected void onLowMemory() {
            fragmentStep();
        }

        /**
         * Saves nothing, so a recreated fragment starts with no map state.
         */
        @Implementation
        protected void onSaveInstanceState(Bundle outState) {
        }

        @Implementation
        protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // An empty FrameLayout gives the fragment a real view. Maps.width and Maps.height read
            // its measured size once layout has run.
            return new FrameLayout(inflater.getContext());
        }

        @Implementation
        protected void getMapAsync(OnMapReadyCallback callback) {
            // The map is created once per fragment and linked back to it for view size. Later
            // calls reuse the same map and keep its markers and camera.
            if (map == null) {
                map = new GoogleMap((IGoogleMapDelegate) noOp(IGoogleMapDelegate.class));
                Maps s = Shadow.extract(map);
                s.fragment = real;
            }
            // Each call posts its own onMapReady, which runs only when the main looper is idled.
            main.post(() -> callback.onMapReady(map));
        }
    }

    /**
     * GoogleMap: giữ marker, vòng tròn, đường và vị trí camera; phép chiếu Web Mercator (ô 256 dp) quanh
     * tâm camera, xoay theo bearing, trên kích thước view của fragment bản đồ (chưa đo: màn hình).
     */
    @Implements(GoogleMap.class)
    public static class Maps {
        /**
         * Null until getMapAsync links the map. Until then, and while the view is unmeasured,
         * sizes fall back to the screen.
         */
        SupportMapFragment fragment;
        final List<Marker> markers = new ArrayList<>();
        final List<Circle> circles = new ArrayList<>();
        final List<Polyline> polylines = new ArrayList<>();
        /**
         * Starts at (0, 0), zoom 2, tilt 0 and bearing 0. Zoom stays within [minZoom, maxZoom],
         * and a null targetBounds means the target is not clamped.
         */
        CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
        float minZoom = 2;
        float maxZoom = 21;
        LatLngBounds targetBounds;

        @Implementation
        protected Marker addMarker(MarkerOptions options) {
            // Only position, visibility, title and snippet are copied from the options. The shadow
            // keeps them, and the marker is recorded so clear() and remove() can drop it.
            Marker m = wrap(Marker.class);
            MarkerShadow s = Shadow.extract(m);
            s.map = this;
            s.position = options.getPosition();
            s.visible = options.isVisible();
            s.title = options.getTitle();
            s.snippet = options.getSnippet();
            markers.add(m);
            return m;
        }

        @Implementation
        protected Circle addCircle(CircleOptions options) {
            Circle c = wrap(Circle.class);
            CircleShadow s = Shadow.extract(c);
            s.map = this;
            s.center = options.getCenter();
            s.radius = options.getRadius();
            circles.add(c);
            return c;
        }

        @Implementation
        protected Polyline addPolyline(PolylineOptions options) {
            Polyline p = wrap(Polyline.class);
            PolylineShadow s = Shadow.extract(p);
            s.map = this;
            // A copy, so later edits to the options do not move the drawn line.
            s.points = new ArrayList<>(options.getPoints());
            polylines.add(p);
            return p;
        }

        @Implementation
        protected void clear() {
            markers.clear();
            circles.clear();
            polylines.clear();
        }

        @Implementation
        protected CameraPosition getCameraPosition() {
            return camera;
        }

        @Implementation
        protected void moveCamera(CameraUpdate update) {
            // The transform is applied to the current camera. Its zoom is clamped, for example 25
            // becomes 21 by default. Outside targetBounds, each coordinate is clamped on its own:
            // latitude 60 with bounds 10..20 becomes 20, while longitude is kept if it lies inside
            // its range.
            CameraPosition next = cameraUpdates.get(update).apply(this, camera);
            float zoom = Math.max(minZoom, Math.min(maxZoom, next.zoom));
            LatLng target = next.target;
            if (targetBounds != null && !targetBounds.contains(target)) {
                target = new LatLng(Math.max(targetBounds.southwest.latitude, Math.min(targetBounds.northeast.latitude, target.latitude)),
                        Math.max(targetBounds.southwest.longitude, Math.min(targetBounds.northeast.longitude, target.longitude)));
            }
            // Tilt and bearing pass through from the computed position without limits.
            camera = new CameraPosition(target, zoom, next.tilt, next.bearing);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update) {
            // Animation is instant, so the camera has its final position as soon as the call
            // returns.
            moveCamera(update);
        }

        @Implementation
        protected void animateCamera(CameraUpdate update, GoogleMap.CancelableCallback callback) {
            moveCamera(update);
            // onFinish runs synchronously inside the call, after the camera has moved. onCancel is
            // never called.
            if (callback != null) {
                callback.onFinish();
            }
        }

        @Implementation
        protected void setMinZoomPreference(float zoom) {
            minZoom = zoom;
        }

        @Implementation
        protected void setMaxZoomPreference(float zoom) {
            maxZoom = zoom;
        }

        @Implementation
        protected void setLatLngBoundsForCameraTarget(LatLngBounds bounds) {
            targetBounds = bounds;
        }

        @Implementation
        protected Projection getProjection() {
            // Each call builds a new Projection holding a snapshot of the current camera, so an
            // older projection keeps using the camera it was made with.
            Projection p = wrap(Projection.class);
            ProjectionShadow s = Shadow.extract(p);
            s.map = this;
            s.camera = camera;
            return p;
        }

        int width() {
            View v = fragment == null ? null : fragment.getView();
            // Uses the fragment view's width once layout has given it a positive size. Otherwise
            // it uses the display width in pixels.
            return v != null && v.getWidth() > 0 ? v.getWidth() : RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        }

        int height() {
            View v = fragment == null ? null : fragment.getView();
            return v != null && v.getHeight() > 0 ? v.getHeight() : RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        }

        /** Kích thước thế giới (px) ở mức zoom. */
        static double worldSize(float zoom) {
            // The world is 256 dp wide at zoom 0 and doubles per zoom level. With density 2 at
            // zoom 3: 256 × 2 × 8 = 4096 px.
            return 256 * RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().density * Math.pow(2, zoom);
        }

        /** Tọa độ Mercator chuẩn hóa [0,1) của một điểm. */
        static double[] world(LatLng p) {
            // Latitude is clamped to about ±85.05°, the Web Mercator limit, to keep the log
            // finite. Example: (0, 0) gives sin 0, so y = 0.5 - log(1)/(4π) = 0.5 and x = 180/360
            // = 0.5, the centre. Longitude -180 gives x 0.
            double sin = Math.sin(Math.toRadians(Math.max(-85.0511, Math.min(85.0511, p.latitude))));
            return new double[]{(p.longitude + 180) / 360, 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)};
        }

        static LatLng fromWorld(double x, double y) {
            // The inverse of world: y = 0.5 gives sinh(0) = 0, so latitude 0, and x = 0.5 gives
            // longitude 0. x is not wrapped, so values outside [0, 1) give longitudes beyond ±180.
            double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
            return new LatLng(lat, x * 360 - 180);
        }

        /** Zoom và tâm để bounds vừa khung w x h (trừ lề padding). */
        static CameraPosition fit(LatLngBounds bounds, int w, int h, int padding, CameraPosition current) {
            // The spans are fractions of the world, with a floor of 1e-9 so that bounds covering a
            // single point do not divide by zero. They give a very large zoom instead, which
            // moveCamera then clamps.
            double[] sw = world(bounds.southwest);
            double[] ne = world(bounds.northeast);
            double dx = Math.max(Math.abs(ne[0] - sw[0]), 1e-9);
            double dy = Math.max(Math.abs(sw[1] - ne[1]), 1e-9);
            double base = worldSize(0);
            // Uses the smaller of the two axis zooms, log2(available px / span px at zoom 0), so
            // both axes fit. Example: w 1080, padding 40 gives 1000 px; dx 0.01 at density 1 gives
            // 2.56 px; 1000 / 2.56 ≈ 390.6, so the zoom is about 8.61.
            float zoom = (float) Math.min(Math.log((w - 2.0 * padding) / (dx * base)) / Math.log(2),
                    Math.log((h - 2.0 * padding) / (dy * base)) / Math.log(2));
            // The centre is the midpoint in Mercator space, not in degrees, and tilt and bearing
            // become 0.
            return new CameraPosition(fromWorld((sw[0] + ne[0]) / 2, (sw[1] + ne[1]) / 2), zoom, 0, 0);
        }
    }

    /**
     * Projection shadow whose methods convert between LatLng and view pixels around the camera
     * snapshot it was given, using the map's current view size.
     */
    @Implements(Projection.class)
    public static class ProjectionShadow {
        Maps map;
        CameraPosition camera;

        @Implementation
        protected Point toScreenLocation(LatLng point) {
            // Takes the pixel offset from the camera target at this zoom, rotates it by minus the
            // bearing, then adds half the view size. Example: target (0, 0), zoom 0, density 1,
            // bearing 0: longitude 90 has x = 0.75, so dx = 0.25 × 256 = 64 and screen x = w/2 +
            // 64.
            double size = Maps.worldSize(camera.zoom);
            double[] c = Maps.world(camera.target);
            double[] p = Maps.world(point);
            double dx = (p[0] - c[0]) * size;
            double dy = (p[1] - c[1]) * size;
            double b = Math.toRadians(-camera.bearing);
            double x = dx * Math.cos(b) - dy * Math.sin(b);
            double y = dx * Math.sin(b) + dy * Math.cos(b);
            return new Point((int) Math.round(map.width() / 2.0 + x), (int) Math.round(map.height() / 2.0 + y));
        }

        @Implementation
        protected LatLng fromScreenLocation(Point point) {
            // Undoes toScreenLocation: the offset from the view centre is rotated by plus the
            // bearing and scaled back into world fractions. A round trip matches to within the
            // rounding to whole pixels.
            double size = Maps.worldSize(camera.zoom);
            double x = point.x - map.width() / 2.0;
            double y = point.y - map.height() / 2.0;
            double b = Math.toRadians(camera.bearing);
            double dx = x * Math.cos(b) - y * Math.sin(b);
            double dy = x * Math.sin(b) + y * Math.cos(b);
            double[] c = Maps.world(camera.target);
            return Maps.fromWorld(c[0] + dx / size, c[1] + dy / size);
        }

        @Implementation
        protected VisibleRegion getVisibleRegion() {
            int w = map.width();
            int h = map.height();
            // Near corners are the bottom edge (y = h) and far corners the top edge. The bounds
            // include all four, so a bearing still gives an enclosing box.
            LatLng nearLeft = fromScreenLocation(new Point(0, h));
            LatLng nearRight = fromScreenLocation(new Point(w, h));
            LatLng farLeft = fromScreenLocation(new Point(0, 0));
            LatLng farRight = fromScreenLocation(new Point(w, 0));
            LatLngBounds bounds = LatLngBounds.builder().include(nearLeft).include(nearRight).include(farLeft).include(farRight).build();
            return new VisibleRegion(nearLeft, nearRight, farLeft, farRight, bounds);
        }
    }

    /**
     * Marker shadow that keeps the marker's fields in memory. remove() drops the marker from its
     * map's list.
     */
    @Implements(Marker.class)
    public static class MarkerShadow {
        @RealObject
        private Marker real;
        Maps map;
        LatLng position;
        boolean visible;
        String title;
        String snippet;
        /**
         * The tag is only stored and returned, and the map never reads it.
         */
        Object tag;

        @Implementation
        protected LatLng getPosition() {
            return position;
        }

        @Implementation
        protected void setPosition(LatLng position) {
            this.position = position;
        }

        @Implementation
        protected boolean isVisible() {
            return visible;
        }

        @Implementation
        protected void setVisible(boolean visible) {
            this.visible = visible;
        }

        @Implementation
        protected String getTitle() {
            return title;
        }

        @Implementation
        protected void setTitle(String title) {
            this.title = title;
        }

        @Implementation
        protected String getSnippet() {
            return snippet;
        }

        @Implementation
        protected void setSnippet(String snippet) {
            this.snippet = snippet;
        }

        @Implementation
        protected Object getTag() {
            return tag;
        }

        @Implementation
        protected void setTag(Object tag) {
            this.tag = tag;
        }

        @Implementation
        protected void remove() {
            // Removes this marker from the map's list, using the identity equals below.
            map.markers.remove(real);
        }

        @Implementation
        public boolean equals(Object other) {
            // Equality and hash are by identity of the wrapped marker, so list removal and lookups
            // never go through the no-op delegate.
            return real == other;
        }

        @Implementation
        public int hashCode() {
            return System.identityHashCode(real);
        }
    }

    /**
     * Circle shadow that keeps the centre and the radius in metres. The map and the public
     * circles() helper read them from here.
     */
    @Implements(Circle.class)
    public static class CircleShadow {
        @RealObject
        private Circle real;
        Maps map;
        LatLng center;
        double radius;

        @Implementation
        protected LatLng getCenter() {
            return center;
        }

        @Implementation
        protected void setCenter(LatLng center) {
            this.center = center;
        }

        @Implementation
        protected double getRadius() {
            return radius;
        }

        @Implementation
        protected void setRadius(double radius) {
            this.radius = radius;
        }

        @Implementation
        protected void remove() {
            // Removes this circle from the map's list, so circles() stops returning it.
            map.circles.remove(real);
        }
    }

    /**
     * Polyline shadow that keeps its points as a private list, copied both on the way in and on
     * the way out.
     */
    @Implements(Polyline.class)
    public static class PolylineShadow {
        @RealObject
        private Polyline real;
        Maps map;
        List<LatLng> points;

        @Implementation
        protected List<LatLng> getPoints() {
            // A copy, so the caller cannot change the stored points by editing the list it gets.
            return new ArrayList<>(points);
        }

        @Implementation
        protected void setPoints(List<LatLng> points) {
            this.points = new ArrayList<>(points);
        }

        @Implementation
        protected void remove() {
            map.polylines.remove(real);
        }
    }

    /** CameraUpdateFactory: mỗi CameraUpdate là một phép biến đổi vị trí camera. */
    @Implements(CameraUpdateFactory.class)
    public static class Camera {
        private static CameraUpdate update(BiFunction<Maps, CameraPosition, CameraPosition> change) {
            // Each factory call wraps a new object and records its transform, so two updates built
            // from equal arguments are still distinct keys.
            CameraUpdate u = wrap(CameraUpdate.class);
            cameraUpdates.put(u, change);
            return u;
        }

        @Implementation
        protected static CameraUpdate newCameraPosition(CameraPosition position) {
            // Ignores the current camera and jumps to the given position. moveCamera still clamps
            // its zoom and target.
            return update((map, current) -> position);
        }

        @Implementation
        protected static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
            // The fit is computed when the update is applied, using the width and height given
            // here, not the map view's size.
            return update((map, current) -> Maps.fit(bounds, width, height, padding, current));
        }
    }

    /** BitmapDescriptorFactory: ảnh của marker (chỉ giữ nguồn của nó). */
    @Implements(BitmapDescriptorFactory.class)
    public static class Bitmaps {
        @Implementation
        protected static BitmapDescriptor fromBitmap(Bitmap image) {
            // Only the source object is wrapped. The bitmap is not copied or decoded.
            return new BitmapDescriptor(ObjectWrapper.wrap(image));
        }

        @Implementation
        protected static BitmapDescriptor fromResource(int resourceId) {
            // The resource id is boxed and wrapped without loading the resource, so even an
            // unknown id gives a descriptor.
            return new BitmapDescriptor(ObjectWrapper.wrap(resourceId));
        }
    }
}
