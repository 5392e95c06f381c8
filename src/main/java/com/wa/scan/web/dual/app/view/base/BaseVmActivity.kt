package com.wa.scan.web.dual.app.view.base

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.concurrent.futures.a_2
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding
import com.google.android.gms.internal.measurement.p8
import com.gyf.immersionbar.g_2
import manager.ActivityStackManager
import util.ContextWrapperUtil
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Stack
import java.util.logging.Level
import org.greenrobot.eventbus.android.AndroidComponentsImpl
import z4.b_2
import z4.h_2
import z4.j_2
import z4.k_2
import z4.l_2

abstract class BaseVmActivity<VB : ViewBinding> : AppCompatActivity() {
    lateinit var mViewBinding: VB
    var viewModel: ViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Make sure the manager exists, then track this activity on its stack
        if (ActivityStackManager.instance == null) {
            ActivityStackManager.instance = ActivityStackManager()
        }
        if (ActivityStackManager.activityStack == null) {
            ActivityStackManager.activityStack = Stack()
        }
        // The contains check keeps a repeated onCreate on the same instance from pushing it onto
        // the stack twice.
        if (!ActivityStackManager.activityStack!!.contains(this)) {
            ActivityStackManager.activityStack!!.add(this)
        }

        // Register this activity's @Subscribe methods with the event bus
        val eventBus = b_2.b()
        // The Android components class is required only when android.os.Looper resolves and
        // returns a main looper. Any of the listed reflection failures counts as not running on
        // Android.
        val androidSdkAvailable = try {
            Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper").invoke(null) != null
        } catch (e: ClassNotFoundException) {
            false
        } catch (e: NoSuchMethodException) {
            false
        } catch (e: IllegalAccessException) {
            false
        } catch (e: InvocationTargetException) {
            false
        }
        if (androidSdkAvailable) {
            val androidComponentsAvailable = try {
                // Reading this field is only a presence check. A ClassNotFoundException aborts
                // onCreate with the RuntimeException below.
                AndroidComponentsImpl.d
                true
            } catch (e: ClassNotFoundException) {
                false
            }
            if (!androidComponentsAvailable) {
                throw RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.")
            }
        }
        val subscriberClass = javaClass
        val methodCache = k_2.a
        // Scan results are cached per concrete class, so the reflective scan below runs once per
        // subclass.
        val cachedMethods = methodCache[subscriberClass] as List<j_2>?
        val subscriberMethods: List<j_2> = if (cachedMethods != null) {
            cachedMethods
        } else {
            val findState = k_2.b()
            findState.e = subscriberClass
            findState.f = false
            while (true) {
                val clazz = findState.e ?: break
                // If declaredMethods fails, public methods are used instead and f is set. That
                // ends the walk after this class, since getMethods already includes inherited
                // public methods.
                val methods: Array<Method> = try {
                    clazz.declaredMethods
                } catch (th: Throwable) {
                    val publicMethods = try {
                        clazz.methods
                    } catch (e: LinkageError) {
                        val message = a_2.b(
                            "Could not inspect methods of " + clazz.name,
                            ". Please make this class visible to EventBus annotation processor to avoid reflection."
                        )
                        throw p8(message, e)
                    }
                    findState.f = true
                    publicMethods
                }
                for (method in methods) {
                    val modifiers = method.modifiers
                    // Public, and neither abstract, static, bridge nor synthetic
                    if ((modifiers and 1) != 0 && (modifiers and 0x1448) == 0) {
                        val parameterTypes = method.parameterTypes
                        // Only single-parameter methods qualify, and that parameter's type is the
                        // event type.
                        if (parameterTypes.size == 1) {
                            val annotation = method.getAnnotation(h_2::class.java)
                            if (annotation != null) {
                                val eventType = parameterTypes[0]
                                val anyMethodByEventType = findState.b
                                // put returns the previous entry for this event type. The first
                                // duplicate replaces a stored Method with findState itself, so
                                // later duplicates skip the Method branch and go straight to
                                // findState.a.
                                val existing = anyMethodByEventType.put(eventType, method)
                                var add = true
                                if (existing != null) {
                                    if (existing is Method) {
                                        // The earlier Method must pass this check, or registration
                                        // aborts with IllegalStateException.
                                        if (!findState.a(existing, eventType)) {
                                            throw IllegalStateException()
                                        }
                                        anyMethodByEventType.put(eventType, findState)
                                    }
                                    add = findState.a(method, eventType)
                                }
                                if (add) {
                                    findState.a.add(
                                        j_2(method, eventType, annotation.threadMode(), annotation.priority(), annotation.sticky())
                                    )
                                }
                            }
                        }
                    }
                }
                if (findState.f) {
                    findState.e = null
                } else {
                    // The walk climbs one superclass per pass and stops at java., javax., android.
                    // and androidx. classes, so only app classes are searched.
                    val superclass = clazz.superclass
                    findState.e = superclass
                    val name = superclass.name
                    if (name.startsWith("java.") || name.startsWith("javax.")
                        || name.startsWith("android.") || name.startsWith("androidx.")
                    ) {
                        findState.e = null
                    }
                }
            }
            val foundMethods = k_2.a(findState)
            // This class or one of its non-platform superclasses must declare at least one public
            // single-argument method annotated with h_2, or onCreate throws p8.
            if (foundMethods.isEmpty()) {
                throw p8("Subscriber $subscriberClass and its super classes have no public methods with the @Subscribe annotation")
            }
            methodCache[subscriberClass] = foundMethods
            foundMethods
        }
        // Subscriptions are added while holding the bus lock, the same lock onDestroy takes to
        // remove them.
        synchronized(eventBus) {
            for (subscriberMethod in subscriberMethods) {
                eventBus.i(this, subscriberMethod)
            }
        }

        // The binding exists before createViewModel runs, so an override may read mViewBinding.
        // The default createViewModel returns null.
        mViewBinding = createBinding()


        viewModel = createViewModel()


        setContentView(mViewBinding.root)

        // Style the status bar, then push the content below it
        val immersionBar = g_2.l(this)
        immersionBar.j(2131034163)
        val barParams = immersionBar.h
        barParams.f = false
        immersionBar.e()

        val statusBar = com.gyf.immersionbar.a_2(this)

        // The root's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException.
        val layoutParams = mViewBinding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = statusBar.a
        // initView runs last, after the content view, bar styling and top margin are in place.
        initView()
    }

    abstract fun createBinding(): VB

    open fun createViewModel(): ViewModel? {
        return null
    }


    abstract fun initView()

    override fun onDestroy() {
        super.onDestroy()
        if (ActivityStackManager.instance == null) {
            ActivityStackManager.instance = ActivityStackManager()
        }
        // activityStack is created only in onCreate. The !! throws if it is still null.
        ActivityStackManager.activityStack!!.remove(this)
        finish()

        // Unregister this activity from the event bus
        val eventBus = b_2.b()
        synchronized(eventBus) {
            // A null entry means this activity was never registered, which only logs a warning.
            val eventTypes = eventBus.b_4[this] as List<Class<*>>?
            if (eventTypes != null) {
                for (eventType in eventTypes) {
                    val subscriptions = eventBus.a[eventType] as MutableList<*>?
                    if (subscriptions != null) {
                        var size = subscriptions.size
                        var i = 0
                        while (i < size) {
                            val subscription = subscriptions[i] as l_2
                            // This is an identity match, so only subscriptions held by this
                            // instance are removed.
                            if (subscription.a === this) {
                                subscription.c = false
                                subscriptions.removeAt(i)
                                // Stepping back and shrinking the bound makes the next pass check
                                // the element shifted into slot i. E.g. size 3 with a match at 1:
                                // i returns to 1 and size becomes 2.
                                i--
                                size--
                            }
                            i++
                        }
                    }
                }
                // Dropping the entry sends a second unregister into the warning branch.
                eventBus.b_4.remove(this)
            } else {
                eventBus.p.a(Level.WARNING, "Subscriber to unregister was not registered before: $javaClass")
            }
        }
    }

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextWrapperUtil.wrap(newBase))
    }

}
