/*
 * Startup init task that configures and starts the shop router library. It gives the builder the
 * app key and ttid from the environment and picks one of three environment calls from the current
 * env. It also supplies a rule file name and a user-info provider. Last, it passes the static
 * application context and the result of config.i() to the router. The provider reads login state
 * from UniApi on each call rather than keeping a copy.
 */
package mivevan.android.router.intentfilter;

import android.content.Context;

import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.google.auto.service.AutoService;
import com.taobao.tao.shop.ITBRouterUserInfoProvider;
import com.taobao.tao.shop.TBShopRouter;
import com.taobao.tao.shop.TBShopRouterConfig;
import com.taobao.tao.shop.rule.ShopRuleInit;

import mivevan.android.context.StaticContext;
import mivevan.android.environment.Environment;
import mivevan.android.launchman.TaskInfo;
import mivevan.android.launchman.inittask.InitTask;
import mivevan.android.uniapi.UniApi;

@TaskInfo(name = "InitShopInterceptTask", require = {})
@AutoService(InitTask.class)
public class InitShopInterceptTask implements InitTask {
    private static transient ISurgeon $surgeonFlag;

    @Override
    public void execute(Context context) {
        // Delegation for id "1" replaces the whole setup, so nothing below runs.
        if (InstrumentAPI.support($surgeonFlag, "1")) {
            $surgeonFlag.surgeon$dispatch("1", new Object[]{this, context});
            return;
        }

        Environment environment = UniApi.getEnvironment();
        TBShopRouterConfig.Builder config = TBShopRouterConfig.e();
        config.h(environment.getAppKey(), environment.getTtid());
        // RELEASE and any unlisted env share the same call; DAILY and DAILY2 share another.
        switch (environment
                .getEnv()) {
            case RELEASE:
                //线上环境
                config.k();
                break;
            case PRECAST:
                //预发环境
                config.l();
                break;
            case DAILY:
            case DAILY2:
                //日常环境
                config.j();
                break;
            default:
                config.k();
        }

        config.n("shop-rule.json", 4, 1);
        // Each getter asks UniApi.getLogin() at call time, so login changes after startup are
        // seen.
        config.m(new ITBRouterUserInfoProvider() {
            private static transient ISurgeon $surgeonFlag;

            @Override
            public String getUserId() {
                if (InstrumentAPI.support($surgeonFlag, "1")) {
                    return (String) $surgeonFlag.surgeon$dispatch("1", new Object[]{this});
                }
                return UniApi.getLogin().getUserId();
            }

            @Override
            public String getNick() {
                if (InstrumentAPI.support($surgeonFlag, "3")) {
                    return (String) $surgeonFlag.surgeon$dispatch("3", new Object[]{this});
                }
                return UniApi.getLogin().getNick();
            }

            @Override
            public boolean isLoginedUser() {
                if (InstrumentAPI.support($surgeonFlag, "2")) {
                    return (boolean) $surgeonFlag.surgeon$dispatch("2", new Object[]{this});
                }
                return UniApi.getLogin().isLoggedIn();
            }
        });

        // The static field is set before the router call on the next line; both use StaticContext
        // rather than the context passed to execute.
        ShopRuleInit.b = StaticContext.getContext();
        TBShopRouter.c(StaticContext.getContext(), config.i());
    }
}
